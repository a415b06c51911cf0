/*
 * Loads, caches and persists the account state kept in preferences: the registered user parsed
 * from JSON, the inviter and normal EmbUser records, a pending invite code, the invite time, the
 * pid, and a UserInfo statistics snapshot. The constructor reads the pid, then the invite code,
 * then the user. initUser goes through updateUser, which rewrites the stored user JSON, re-reads
 * both EmbUser records, stores an identity code and refreshes UserInfo. The save methods set the
 * field and the preference together, so the two stay in step. A shared instance is created lazily
 * by instance(), and a stored counter caps how often the invite dialog may be shown.
 */
package com.garlavik.cd.common.account;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import unnamed.ProfileKeys;
import unnamed.PreferenceHelper;
import unnamed.StringUtil;
import unnamed.ErrorReporter;
import unnamed.ChannelReader;
import unnamed.MessageUtils;
import unnamed.AppContext;
import com.google.gson.Gson;

/**
 * 账户相关管理类，包括返利账号Pid，登陆用户信息等<p>
 * 单例模式，使用时调用{@link #instance()}方法获取唯一实例。
 */
public class AccountManager {
    /**
     * updateUserIdentity only ever stores BUYER or EMB, so NONE is never written by this class.
     */
    public final static int USER_TYPE_NONE = 0; //普通用户
    public final static int USER_TYPE_BUYER = 1; //普通买手
    public final static int USER_TYPE_EMB = 2; //微店主

    /**
     * Fallback cap used when "invite_dialog_max_show_count" is missing or negative.
     */
    public final static int DEFAULT_INVITECODE_COUNT = 5; // 默认弹框次数

    public BaseUser mBaseUser;          //自己注册的用户信息
    public EmbUser mInviterUser;        //有邀请者，并且已绑定，则不为null，表示自己是被邀请者
    public EmbUser mNormalUser;         //成为微店主后的用户信息，身份不对时为null

    public String mPreInviteCode;        //暂存邀请码，绑定邀请码、获取Pid时使用。与mInviterUser不同，mInviterUser有值时，表示绑定邀请码成功
    public String mPid;                  //账户所属阿里百川Pid
    public long mInviteTime;            //邀请码绑定的时间
    public UserInfo mUserInfo;          //用户相关统计信息

    public Context mContext;

    public static AccountManager INSTANCE;

    /**
     * Order matters here: mUserInfo, mBaseUser and mContext must exist before initUser, because
     * updateUser ends in updateUserInfo, which writes into mUserInfo and reads the context.
     * initPid runs first so that updateUserInfo copies the loaded pid.
     */
    public AccountManager() {
        mUserInfo = new UserInfo();
        mBaseUser = new BaseUser();
        mContext = AppContext.get();
        initPid();
        initInviteCode();
        initUser();
    }

    /**
     * 获取唯一绑定实例，获取用户相关信息时都通过该方式获取
     */
    public static AccountManager instance() {
        // The outer check skips locking once the instance exists, and the inner check stops a
        // second thread that waited on the lock from constructing again.
        if (INSTANCE == null) {
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取固定位数的随机码
     *
     * @return String length个或者数字0-9或者字母：a-z
     */
    public static String generateRandomString(int length) {
        // Each character is drawn uniformly from the 36 symbols; for example, length 3 can give
        // "a7k", while length 0 or a negative length gives "".
        StringBuffer sb = new StringBuffer();
        String baseString = "0123456789abcdefghijklmnopqrstuvwxyz";
        int baseLength = baseString.length();
        for (int i = 0; i < length; ++i) {
            sb.append(baseString.charAt(getRandomNum(baseLength)));
        }
        return sb.toString();
    }

    /**
     * A configured 0 blocks the dialog entirely unless an invite code exists, because
     * passShowInvite compares count >= 0; a value of -1 falls back to 5.
     */
    private int getMaxClickCount() {
        int dailyCount = PreferenceHelper.getInstance().getInt("invite_dialog_max_show_count", DEFAULT_INVITECODE_COUNT);
        return dailyCount >= 0 ? dailyCount : DEFAULT_INVITECODE_COUNT;
    }

    /**
     * Math.random() is below 1, so the result lies in [0, num); for num 36 it is 0..35, a valid
     * index into the base string.
     */
    public static int getRandomNum(int num) {
        return (int) (Math.random() * num);
    }

    private void initInviteCode() {
        mPreInviteCode = PreferenceHelper.getInstance().getString("base_user_invite_code_v3");
        mInviteTime = PreferenceHelper.getInstance().getLong("base_user_invite_time_v2");
    }

    private void initPid() {
        mPid = PreferenceHelper.getInstance().getString("taobao_pid_v2", "mm_YOUR_TAOBAO_PID");
    }

    /**
     * The result is true only when the stored "new_user_check" value is exactly "-1"; an empty or
     * any other value gives false.
     */
    public static boolean isOldUesr() {
        String hasUpgrade = PreferenceHelper.getInstance().getString("new_user_check");
        if (!TextUtils.isEmpty(hasUpgrade)) {
            return "-1".equals(hasUpgrade);
        }
        return false;
    }

    /**
     * Any user without an EMB normal record, including one with no record at all, is stored as
     * BUYER.
     */
    private void updateUserIdentity() {
        int userIdentity;
        if (isEmbUser()) {
            userIdentity = USER_TYPE_EMB;
        } else {
            userIdentity = USER_TYPE_BUYER;
        }
        PreferenceHelper.getInstance().putInt("base_user_user_identity", userIdentity);
    }

    /**
     * Passing "" to updateUser stores an empty user JSON, but the inviter and normal records are
     * re-read from preferences rather than cleared.
     */
    public void clearUser() {
        updateUser("");
    }

    public BaseUser getBaseUser() {
        return mBaseUser;
    }

    /**
     * Zero means no time was loaded or saved, so the current time is returned instead.
     */
    public long getInviteTime() {
        return mInviteTime == 0 ? System.currentTimeMillis() : mInviteTime;
    }

    public EmbUser getInviterUser() {
        return mInviterUser;
    }

    public EmbUser getNormalUser() {
        return mNormalUser;
    }

    public String getPid() {
        return mPid;
    }

    public String getPreInviteCode() {
        return mPreInviteCode;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public boolean hasInviteCode() {
        return !TextUtils.isEmpty(mPreInviteCode) || isBound();
    }

    public boolean hasPhoneNum() {
        return !TextUtils.isEmpty(mBaseUser.getPhoneNumber());
    }

    public void initUser() {
        String userJson = PreferenceHelper.getInstance().getString("base_user_v2");
        updateUser(userJson);
    }

    /**
     * Being bound needs an inviter record whose invite code is non-empty; a pending code alone is
     * not enough.
     */
    public boolean isBound() {
        return mInviterUser != null && !TextUtils.isEmpty(mInviterUser.getInviteCode());
    }

    public boolean isEmbUser() {
        // The literal 2 is the same value as USER_TYPE_EMB.
        return mNormalUser != null && mNormalUser.getUserType() == 2;
    }

    public boolean isPassportLogin() {
        return mBaseUser.isLogin();
    }

    /**
     * The result is true when any invite code exists, or when the stored show count is below the
     * cap; for example, with a cap of 5 a count of 4 gives true and 5 gives false.
     */
    public boolean passShowInvite() {
        if (hasInviteCode()) {
            return true;
        }

        int dailyCount = PreferenceHelper.getInstance().getInt("invite_dialog_show_count");

        if (dailyCount >= getMaxClickCount()) {
            return false;
        }

        return true;
    }

    /**
     * The count saturates at the cap: with a cap of 5 it goes 0→1…→5 and then stays at 5. Only
     * removePidRelatedInfo clears it.
     */
    public void recordShowInviteCount() {
        int dailyCount = PreferenceHelper.getInstance().getInt("invite_dialog_show_count");

        if (dailyCount < getMaxClickCount()) {
            dailyCount++;
            PreferenceHelper.getInstance().putInt("invite_dialog_show_count", dailyCount);
        }
    }

    /**
     * Only the in-memory fields change, and preferences are untouched; the pending code is kept
     * when a channel invite code is stored.
     */
    public void removeAccountInfo() {
        mPid = "mm_YOUR_TAOBAO_PID";
        String channelInviteCode = PreferenceHelper.getInstance().getString("channel_invite_code");
        if (StringUtil.isEmpty(channelInviteCode)) {
            mPreInviteCode = "";
        }
    }

    /**
     * The stored records are removed, but in-memory fields such as mInviterUser and mPid keep
     * their values. A stored channel invite code is then saved again as the pending code, which
     * also updates mPreInviteCode.
     */
    public void removePidRelatedInfo() {

        PreferenceHelper.getInstance().remove("inviter_user_v2");
        PreferenceHelper.getInstance().remove("normal_user_v2");
        PreferenceHelper.getInstance().remove("taobao_pid_v2");
        PreferenceHelper.getInstance().remove("base_user_invite_time_v2");
        PreferenceHelper.getInstance().remove("invite_dialog_show_count");
        PreferenceHelper.getInstance().remove("base_user_id");
        PreferenceHelper.getInstance().remove("base_user_user_identity");
        PreferenceHelper.getInstance().remove("base_user_invite_code_v3");

        String channelInviteCode = PreferenceHelper.getInstance().getString("channel_invite_code");
        if (StringUtil.isNotEmpty(channelInviteCode)) {
            AccountManager.instance().savePreInviteCode(channelInviteCode);
        }
    }

    /**
     * Only preferences are cleared, and mBaseUser keeps its current value; the removal is reported
     * through ErrorReporter.
     */
    public void removeSavedUserInfo() {
        PreferenceHelper.getInstance().remove("cookie_string_v2");
        PreferenceHelper.getInstance().remove("Set-Cookie_v2");
        PreferenceHelper.getInstance().remove("base_user_v2");
        ErrorReporter.report("user", "removeSavedUserInfo");
    }

    public void saveInviteTime(long time) {
        mInviteTime = time;
        PreferenceHelper.getInstance().putLong("base_user_invite_time_v2", mInviteTime);
    }

    public void saveInviterUser(EmbUser embUser) {
        // A null argument is ignored and leaves any existing record untouched.
        if (null != embUser) {
            String json = new Gson().toJson(embUser);
            PreferenceHelper.getInstance().putString("inviter_user_v2", json);
            mInviterUser = embUser;
        }
    }

    public void saveNormalUser(EmbUser embUser) {

        if (null != embUser) {
            String json = new Gson().toJson(embUser);
            PreferenceHelper.getInstance().putString("normal_user_v2", json);
            mNormalUser = embUser;
        }
        // This runs even when the argument is null, recomputing from the current mNormalUser.
        updateUserIdentity();
    }

    public void savePid(String pid) {
        mPid = pid;
        PreferenceHelper.getInstance().putString("taobao_pid_v2", mPid);
        // This keeps the snapshot's pid in step without a full updateUserInfo.
        if (mUserInfo != null) {
            mUserInfo.pid = mPid;
        }
    }

    /**
     * 保存邀请码
     */
    public void savePreInviteCode(String inviteCode) {
        mPreInviteCode = inviteCode;
        PreferenceHelper.getInstance().putString("base_user_invite_code_v3", mPreInviteCode);
    }

    public void updateUser(String userJson) {
        // The raw JSON is stored before parsing, and the id written under "base_user_id" comes
        // from the parsed user.
        PreferenceHelper.getInstance().putString("base_user_v2", userJson);
        mBaseUser = BaseUser.fromJson(userJson);
        String userId = mBaseUser.getId();
        PreferenceHelper.getInstance().putString("base_user_id", userId);

        String inviteJson = PreferenceHelper.getInstance().getString("inviter_user_v2");
        String NormalJson = PreferenceHelper.getInstance().getString("normal_user_v2");

        // An empty stored record yields null, which makes isBound and isEmbUser false.
        if (!TextUtils.isEmpty(inviteJson)) {
            mInviterUser = new Gson().fromJson(inviteJson, EmbUser.class);
        } else {
            mInviterUser = null;
        }

        if (!TextUtils.isEmpty(NormalJson)) {
            mNormalUser = new Gson().fromJson(NormalJson, EmbUser.class);
        } else {
            mNormalUser = null;
        }
        // Both calls read the records and mBaseUser, so they must follow the assignments above.
        updateUserIdentity();
        updateUserInfo();
    }

    public void updateUserInfo() {
        mUserInfo.platform = "android";
        mUserInfo.version = MessageUtils.getVersionName(mContext);
        mUserInfo.isLogin = mBaseUser.isLogin();
        mUserInfo.userId = mBaseUser.getId();
        mUserInfo.usertype = isOldUesr() ? "1" : "0";
        mUserInfo.school = PreferenceHelper.getInstance().getBoolean("isstudent", false) ? "1" : "0";
        mUserInfo.child = PreferenceHelper.getInstance().getString(ProfileKeys.CHILD_KEY);
        mUserInfo.age = PreferenceHelper.getInstance().getInt("age_key");
        mUserInfo.startinfo = "";
        mUserInfo.channel = ChannelReader.readChannel(mContext);
        mUserInfo.pid = getPid();

        // startinfo has the form random9.first.previous.current.count, with times in seconds; on
        // the first run the three times are equal and the count is 0.
        String stat_info_string = PreferenceHelper.getInstance().getString("onevent_startinfo");
        if ("".equals(stat_info_string)) {
            StringBuffer stat_info = new StringBuffer().append(AccountManager.generateRandomString(9))
                                                       .append(".").append(System.currentTimeMillis() / 1000).append(".")
                                                       .append(System.currentTimeMillis() / 1000).append(".")
                                                       .append(System.currentTimeMillis() / 1000).append(".").append(0);
            mUserInfo.startinfo = stat_info.toString();
            PreferenceHelper.getInstance().putString("onevent_startinfo", mUserInfo.startinfo);
        } else {
            // This shifts the times and increments the count; for example,
            // "abc123xyz.100.200.300.4" at time 400 becomes "abc123xyz.100.300.400.5".
            String[] stat_info = stat_info_string.split("\\.");
            stat_info[2] = stat_info[3];
            stat_info[3] = System.currentTimeMillis() / 1000 + "";
            stat_info[4] = (Integer.valueOf(stat_info[4]) + 1) + "";

            mUserInfo.startinfo = StringUtil.join(Arrays.asList(stat_info), ".");
            PreferenceHelper.getInstance().putString("onevent_startinfo", mUserInfo.startinfo);
        }
    }

}
