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

    /**
     * Called when the app is launched again: the page-flow sequence of the events starts over.
     */
    public static void reset() {
        Analytics.pageExchangeCount = 0;
    }
}
