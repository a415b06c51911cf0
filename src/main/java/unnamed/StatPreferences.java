/*
 * Holds one SharedPreferences instance for stat data, created on first use. It is the default
 * preferences when StatConfig gives no file name, otherwise that named private file. Every getter
 * and putter first maps the key through StatUtil.getKey with the context, so what is stored is the
 * mapped key, not the raw one. Writes go through commit, one key per call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.stat.StatConfig;

public class StatPreferences {

    public static SharedPreferences sharedPreferences;

    /**
     * Synchronized so that concurrent first calls create the instance only once. If creation
     * throws, the field stays null, this call returns null, and the next call tries again.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        if (sharedPreferences == null) {
            try {
                // A name that is null or only whitespace, for example " ", counts as none and
                // selects the default preferences.
                if (StatConfig.getMTAPreferencesFileName() == null
                        || StatConfig.getMTAPreferencesFileName().trim().length() == 0) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                } else {
                    sharedPreferences = context.getSharedPreferences(StatConfig.getMTAPreferencesFileName(),
                            Context.MODE_PRIVATE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sharedPreferences;
    }

    public static boolean contains2(Context context, String key) {
        // String concatenation turns a null key into the text "null" before it is mapped.
        String key2 = "" + key;
        key2 = StatUtil.getKey(context, key2);
        return getPreferences(context).contains(key2);
    }

    public static int getInt2(Context context, String key, int defValue) {
        String key2 = "" + key;
        key2 = StatUtil.getKey(context, key2);
        return getPreferences(context).getInt(key2, defValue);
    }

    public static long getLong2(Context context, String key, long defValue) {
        String key2 = "" + key;
        key2 = StatUtil.getKey(context, key2);
        return getPreferences(context).getLong(key2, defValue);
    }

    public static String getString2(Context context, String key, String defValue) {
        String key2 = "" + key;
        key2 = StatUtil.getKey(context, key2);
        return getPreferences(context).getString(key2, defValue);

    }

    public static void putInt(Context context, String key, int value) {
        String key2 = "" + key;
        key2 = StatUtil.getKey(context, key2);
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key2, value);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        String key2 = "" + key;
        key2 = StatUtil.getKey(context, key2);
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key2, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        String key2 = "" + key;
        key2 = StatUtil.getKey(context, key2);
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key2, value);
        editor.commit();
    }

}
