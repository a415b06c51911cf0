package unnamed;

import android.app.Activity;

import com.kepler.jd.login.KeplerApiManager;

/**
 * Opens JD pages through the JD Kepler SDK.
 */
public class KeplerCartHelper {
    public static final int TIMEOUT = 15;

    /**
     * A JD link, in the JD app when Kepler can hand it over, else in Kepler's own page.
     */
    public static void openUrlCompat(Activity activity, String url) {
        // No callback is given, so the outcome is not reported. TIMEOUT goes to Kepler unchanged.
        KeplerApiManager.getWebViewService().openJDUrlPage(url, "", activity, null, TIMEOUT);
    }
}
