/*
 * Stores in preferences the version name of the last launch and a saved index, reached through one
 * lazily created shared instance. saveCurrentVersion writes the running version name, which a
 * later launch reads back through getLastVersion.
 */
package unnamed;

import com.fenmera.cpc.CpcApplication;

/**
 * 描述：用于标记最后一次启动时的版本情况
 */

public class AppVersionState {

    public static AppVersionState instance;

    public static AppVersionState getInstance() {
        if (instance == null) {
            synchronized (AppVersionState.class) {
                instance = new AppVersionState();
            }
        }
        return instance;
    }

    /**
     * 获取上次保存的索引
     */
    public int getLastIndex() {
        // Returns -1 when no index has been saved yet.
        return PreferenceHelper.getInstance().getInt("last_index", -1);
    }

    /**
     * 获取上次启动时的版本名称
     */
    public String getLastVersion() {
        // Returns an empty string when no version has been saved yet.
        return PreferenceHelper.getInstance().getString("last_version", "");
    }

    public void setLastIndex(int lastIndex) {
        PreferenceHelper.getInstance().putInt("last_index", lastIndex);
    }

    public void saveCurrentVersion() {
        String versionName = MessageUtils.getVersionName(CpcApplication.getInstance());
        PreferenceHelper.getInstance().putString("last_version", versionName);
    }

}
