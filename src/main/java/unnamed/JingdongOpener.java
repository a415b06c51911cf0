package unnamed;

import android.app.Activity;

import com.fenmera.cpc.main.activity.CommonWebActivity;

/**
 * Opens a JD page from the H5 inside the app.
 */
public class JingdongOpener {

    public static void open(Activity activity, String url) {
        // The url is passed to CommonWebActivity unchecked.
        CommonWebActivity.start(activity, "", url);
    }
}
