/*
 * Wraps one private SharedPreferences file behind a single, lazily created instance for the whole
 * process. Getters called without a default fall back to "", 0, 0L or false. Every write opens its
 * own editor and applies it, so the next read sees the value at once while the disk write happens
 * in the background. The KEY_ and _PREFIX constants are key names that callers use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

/**
 * The app's one SharedPreferences file. Missing strings read as "", missing numbers as 0 and
 * missing flags as false unless the caller gives a default.
 */
public class PreferenceHelper {
    public static final String KEY_PDD_AUTHORIZED_PREFIX = "pdd_authorized_";
    public static final String WX_NICK_NAME_PREFIX = "wx_nick_name_";
    public static final String WX_IMG_URL_PREFIX = "wx_img_url_";
    public static final String WX_AUTH_DATA_PREFIX = "wx_auth_data_";
    public static final String KEY_SUSPENSION_SIGNATURE = "suspension_signature";
    public static final String KEY_POPUP_TIME = "popup_time";
    public static final String KEY_POPUP_ID = "popup_id";
    public static final String KEY_SCHEMA = "schema";
    public static final String KEY_PAGE_HIT = "page_hit";
    public static final String KEY_URL_USER = "url_user";
    public static final String KEY_URL_AMB = "url_amb";
    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_SEARCH_URL = "search_url";
    public static final String KEY_JUMP_MODE = "jump_mode";

    private static final String FILE_NAME = "cpc_preferences";
    private static PreferenceHelper sInstance;

    private final SharedPreferences mPreferences;

    private PreferenceHelper(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads asking at once cannot build two instances; the first call
     * needs AppContext.get() to return a context.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PreferenceHelper(AppContext.get());
        }
        return sInstance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Each put is its own apply, so two puts in a row are two separate edits, not one atomic
        // change.
        mPreferences.edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> values) {
        mPreferences.edit().putStringSet(key, values).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        // There is no overload with a default here; a missing long reads as 0.
        return mPreferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * After a key is removed, its getters return their default again; for example, getInt gives 0.
     */
    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    /**
     * Sharing from web pages is offered to a logged-in user, whose id is stored under base_user_id.
     */
    public boolean isShareEnabled() {
        // A missing key reads as "" through getString(key), so it counts as not logged in.
        return !TextUtils.isEmpty(getString("base_user_id"));
    }
}
