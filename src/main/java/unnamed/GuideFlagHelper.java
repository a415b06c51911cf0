package unnamed;

/**
 * Whether the new-user guide has been answered on this device, so its status is asked only once.
 */
public class GuideFlagHelper {
    public static final String KEY_GUIDE_SHOWN = "guide_shown";

    public static boolean isGuideShown() {
        // Defaults to false, so a new install counts as not yet shown.
        return PreferenceHelper.getInstance().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(boolean shown) {
        PreferenceHelper.getInstance().putBoolean(KEY_GUIDE_SHOWN, shown);
    }
}
