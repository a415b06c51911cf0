package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Tags the statistics account with the user's Taobao openId, and drops the tag on logout.
 */
public class UserTagHelper {
    public static void bindTaobaoOpenId(Context context, String openId) {
        // The openId becomes the statistics profile id under the "taobao" provider.
        MobclickAgent.onProfileSignIn("taobao", openId);
    }

    public static void clear(Context context) {
        // The saved openId goes before the profile signs off.
        PreferenceHelper.getInstance().remove("taobao_openid");
        MobclickAgent.onProfileSignOff();
    }
}
