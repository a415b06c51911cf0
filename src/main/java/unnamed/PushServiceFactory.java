/*
 * Builds a zl0 service for a type from the two strings zn0.b returns, via rp0.g. A missing entry,
 * or either string empty, yields null. getService creates a new instance on each call, with no
 * caching.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class PushServiceFactory {

    public static zl0 getService (Context context, sn0 type) {
        return createService(context, type);
    }

    public static zl0 createService (Context context, sn0 type) {
        zn0.a serviceConstructor = zn0.b(type);

        if (serviceConstructor != null &&
            !TextUtils.isEmpty(serviceConstructor.a) &&
            !TextUtils.isEmpty(serviceConstructor.b)) {
            return (zl0) rp0.g(serviceConstructor.a,
                serviceConstructor.b, context);
        }
        return null;
    }
}
