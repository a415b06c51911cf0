package unnamed;

import android.webkit.WebView;

/**
 * Hooks for the app's web pages.
 */
public class PopupEventBuilder {
    /**
     * Called once per process at start: web pages can be inspected from a desktop browser in a
     * debuggable build only.
     */
    public static void init() {
        WebView.setWebContentsDebuggingEnabled(LogUtil.isLogEnabled());
    }
}
