package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Runs the Taobao pages' script (pref "taobao_js") in a web view after its page has loaded.
 */
public class JsInjector {
    /** Used until a script has been saved: none. */
    public static String defaultJs = "";

    public static void injectJs(WebView view, String js) {
        if (TextUtils.isEmpty(js)) {
            return;
        }
        // A null or empty script returns before this line, so no javascript: URL is loaded.
        view.loadUrl("javascript:" + js);
    }
}
