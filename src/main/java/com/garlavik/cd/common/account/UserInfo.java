/*
 * Holds the user statistics fields that AccountManager.updateUserInfo fills, and renders a subset
 * of them as a hand-built JSON object string.
 */
package com.garlavik.cd.common.account;

import unnamed.PreferenceHelper;
import unnamed.DeviceIdentifier;
import unnamed.AppConstants;

public class UserInfo {
    /**
     * toJsonString ignores this field and derives source from AccountManager's current identity.
     */
    public String source = AppConstants.SOURCE_BUYER;
    public String platform = "android";
    public String channel;
    public String version = "";
    public String pid;
    public int age = 0;
    public String userId = "";
    public String userrole = "0";
    public String usertype = "0";
    public String school = "0";
    public String child = "";
    public String startinfo = "";
    public String push_state = "";
    public boolean isLogin = false;

    /**
     * The output includes source, platform, version, channel, deviceId, userId, pid, startinfo and
     * push_state; age, userrole, usertype, school, child and isLogin are left out. push_state is
     * read from the "system_notification_open" preference rather than from the field.
     */
    public String toJsonString() {
        StringBuffer sb = new StringBuffer("{");

        sb.append("\"").append("source").append("\":\"").append(AccountManager.instance().isEmbUser()?
                AppConstants.SOURCE_EMB : AppConstants.SOURCE_BUYER).append("\",");

        sb.append("\"").append("platform").append("\":\"").append(platform).append("\",");
        sb.append("\"").append("version").append("\":\"").append(version).append("\",");
        sb.append("\"").append("channel").append("\":\"").append(channel).append("\",");
        sb.append("\"").append("deviceId").append("\":\"").append(DeviceIdentifier.getDeviceId()).append("\",");
        sb.append("\"").append("userId").append("\":\"").append(userId).append("\",");
        sb.append("\"").append("pid").append("\":\"").append(pid).append("\",");
        sb.append("\"").append("channel").append("\":\"").append(channel).append("\",");
        sb.append("\"").append("startinfo").append("\":\"").append(startinfo).append("\",");
        sb.append("\"").append("push_state").append("\":\"").append(PreferenceHelper.getInstance().getBoolean(
                "system_notification_open", false) ? "1" : "0").append("\",");
        // This drops the trailing comma of the last pair before the closing brace.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }

}
