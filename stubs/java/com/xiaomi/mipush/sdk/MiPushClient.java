// Stand-in for the Xiaomi push SDK's client (com.xiaomi.mipush.sdk.MiPushClient). There is no push channel
// here: registration is only remembered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String registeredAppId;

    public static void registerPush(Context context, String appId, String appKey) {
        registeredAppId = appId;
    }
}
