/*
 * Holds client, device and user details and writes a subset of them as a flat JSON object whose
 * values are all strings. toJsonString reads the PreferenceHelper singleton on each call for the
 * push state, and leaves out age, isLogin, child, school and the role fields.
 */
package com.garlavik.cd.usercenter.pojo;

import unnamed.PreferenceHelper;

public class UserInfo {
    public String source = "taojx";
    public String platform = "android";
    public String version = "";
    public String channel; //渠道唯一标识
    public String deviceId = "";
    public String userId = "";
    public String userrole = "0"; //是否是家长
    public String usertype = "0"; //待用
    public String school = "0";     //学校
    public String child = "";
    public int age = 0;
    public String startinfo = "";
    public String push_state = "";
    public boolean isLogin = false;

    public String toJsonString() {
        // Each pair is written as a quoted key and a quoted value followed by a comma.
        StringBuffer bookBuff = new StringBuffer("{");
        bookBuff.append("\"").append("source").append("\":\"").append(source).append("\",");
        bookBuff.append("\"").append("platform").append("\":\"").append(platform).append("\",");
        bookBuff.append("\"").append("version").append("\":\"").append(version).append("\",");
        // channel has no default, so if unset the text null is written inside the quotes.
        bookBuff.append("\"").append("channel").append("\":\"").append(channel).append("\",");
        bookBuff.append("\"").append("deviceId").append("\":\"").append(deviceId).append("\",");
        bookBuff.append("\"").append("userId").append("\":\"").append(userId).append("\",");
        bookBuff.append("\"").append("channel").append("\":\"").append(channel).append("\",");
        bookBuff.append("\"").append("startinfo").append("\":\"").append(startinfo).append("\",");
        // The emitted push_state ignores the field and uses the stored system_notification_open
        // flag: true gives "1", false or absent gives "0".
        bookBuff.append("\"").append("push_state").append("\":\"").
                append(PreferenceHelper.getInstance().getBoolean("system_notification_open", false) ? "1" : "0").append("\",");
        // drop the trailing comma
        bookBuff.deleteCharAt(bookBuff.length() - 1);
        bookBuff.append("}");
        return bookBuff.toString();
    }

}
