// Stand-in for Tencent MTA's settings (com.tencent.stat.StatConfig): no custom logger and the default
// preferences file.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    private static StatCustomLogger customLogger;
    private static String mtaPreferencesFileName;
    private static String installChannel;

    public enum AccountType {
        QQ, WX, MOBILE, MAIL, ELSE
    }

    public static StatCustomLogger getCustomLogger() {
        return customLogger;
    }

    public static String getMTAPreferencesFileName() {
        return mtaPreferencesFileName;
    }

    public static void setInstallChannel(Context context, String channel) {
        installChannel = channel;
    }
}
