/*
 * Asynchronous, cancellable call over an okhttp Request, created through the nested Factory.
 */
package unnamed;

import okhttp3.Callback;
import okhttp3.Request;

public interface Call {


    void enqueue(Callback callback);

    void cancel();

    interface Factory {
        Call newCall(Request request);
    }

    Request request();

}
