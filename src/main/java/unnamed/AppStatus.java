package unnamed;

/**
 * The app's start state: ready once the user has accepted the privacy dialog, after which the
 * app's SDKs are started and its services run.
 */
public class AppStatus {
    private static final AppStatus instance = new AppStatus();

    public static AppStatus getInstance() {
        return instance;
    }

    public boolean isReady() {
        // Reads the saved flag on every call; with nothing saved it is false.
        return PreferenceHelper.getInstance().getBoolean("privacy_dialog_show", false);
    }
}
