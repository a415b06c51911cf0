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
        // This is a static setting; it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(LogUtil.isLogEnabled());
    }

    /**
     * Called for each page view of the app (CommonWebActivity, BaseWebFragment) once its bridge is
     * set up; the views need nothing beyond what init() set for the process.
     */
    public static void bind(WebView webView) {
    }
}
