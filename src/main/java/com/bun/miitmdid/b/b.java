/*
 * Declares a request object whose settings sit in public fields and whose behaviour is all native.
 * Instance methods returning b act on this object, static ones take a b as an argument, and the
 * nested c holds a string, an int code and an exception as one result record.
 */
package com.bun.miitmdid.b;

import android.content.Context;

import androidx.annotation.Keep;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

// Class, field and method names are resolved by name from native code.
@Keep
public class b {
    @Keep
    public static boolean h;
    @Keep
    public String a = null;
    @Keep
    public b_2 b = null;
    @Keep
    public Object c = null;
    @Keep
    public Map<String, String> d = new HashMap();
    @Keep
    public Map<String, String> e = new HashMap();
    @Keep
    public Map<String, String> f = new HashMap();
    /**
     * Unlike the null and empty-map defaults above, g starts filled, as the string "GET".
     */
    @Keep
    public String g = "GET";

    @Keep
    public static native c b(b request);

    @Keep
    private native String d();

    @Keep
    private native c b();

    @Keep
    private native void a(HttpURLConnection connection);

    @Keep
    public static native c c(b request);

    @Keep
    private native c c();

    @Keep
    public static native String a(b request);

    @Keep
    public static native b a(Context context);

    @Keep
    public static native void b(String message);

    @Keep
    public static native b_2 d(b request);

    @Keep
    public native b a(String value);

    @Keep
    public native b a(String key, String value);

    @Keep
    public native b a(Map<String, String> map);

    @Keep
    public native b a(b_2 callback);

    @Keep
    public native b a(Object tag);

    @Keep
    public native b a();

    /**
     * The Context argument is ignored, so a new instance holds only the field initializer values.
     */
    @Keep
    public b(Context context) {
    }

    @Keep
    public interface b_2 {
        /**
         * Callers receive the exception, an int code and a message together in one call.
         */
        @Keep
        void a(Exception exception, int code, String message);
    }

    @Keep
    public class c {
        @Keep
        public String a;
        @Keep
        public int b;
        @Keep
        public Exception c;

        @Keep
        public static native String c(c response);

        @Keep
        public static native int b(c response);

        @Keep
        public static native Exception a(c response);

        /**
         * Parameters come in a different order from the fields: error goes to c and code goes to
         * b, so c("ok", null, 200) yields a="ok", b=200, c=null.
         */
        @Keep
        public c(String body, Exception error, int code) {
            this.a = body;
            this.c = error;
            this.b = code;
        }
    }
}
