package unnamed;

/**
 * WebView switches: isHardwareOff turns hardware acceleration off for the web views on Android 4.4.
 */
public class WebViewConfig {
    /**
     * Off by default. It is a plain static, set at run time.
     */
    public static boolean isHardwareOff = false;
}
