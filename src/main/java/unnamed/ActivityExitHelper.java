package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Leaving the app from the home screen: the web screens still open (CommonWebActivity's
 * ExitReceiver listens for "action_exit") close with it.
 */
public class ActivityExitHelper {

    public static void onExit(Activity activity) {
        Intent intent = new Intent("action_exit");
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}
