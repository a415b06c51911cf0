// Stand-in for the old (4.x) Weibo SDK's entry (com.sina.weibo.sdk.WbSdk): keeps the AuthInfo and reports the
// Weibo client as installed only when the package manager knows package "com.sina.weibo".
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Here any installed Weibo passes; the real SDK also checks the client version.
     */
    public static boolean supportMultiImage(Context context) {
        return isWbInstall(context);
    }
}
