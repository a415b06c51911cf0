// Stand-in for the UMeng analytics agent (com.umeng.analytics.MobclickAgent). The served UMeng library
// fails bytecode verification on the JVM that hosts the app here, so this replaces it with the calls
// the app makes: page starts and ends and the profile sign-in/out are logged, no more.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onProfileSignIn(String provider, String userId) {
        Log.d(TAG, "sign in " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "sign off");
    }
}
