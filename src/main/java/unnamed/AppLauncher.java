package unnamed;

import android.app.Activity;

import com.garlavik.cd.common.account.AccountManager;

/**
 * The first start step after consent: loads the saved account for this launch.
 */
public class AppLauncher {

    public static void launch(Activity activity) {
        AccountManager.instance().initUser();
    }
}
