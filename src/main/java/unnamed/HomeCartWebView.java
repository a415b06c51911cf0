package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * The home screen's cart overlay: a web view of HomeCartConfig's page.
 */
public class HomeCartWebView extends WebView {

    public HomeCartWebView(Activity activity) {
        super(activity);
    }

    /**
     * Loads nothing until HomeCartConfig.prepare has set a non-empty url.
     */
    public void show() {
        if (!TextUtils.isEmpty(HomeCartConfig.url)) {
            loadUrl(HomeCartConfig.url);
        }
    }
}
