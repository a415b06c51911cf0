// Stand-in for the Xiaomi push SDK's client (com.xiaomi.mipush.sdk.MiPushClient). There is no push channel
// here: registering with an app id and key hands the app's receiver a register result at once, with a
// registration id made on this machine.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        MiPushCommandMessage result = new MiPushCommandMessage("register",
                Collections.singletonList(UUID.randomUUID().toString()), 0L, null);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, result));
    }
}
