package unnamed;

/**
 * The home cart overlay's switch, kept under "home_cart_enable" (off unless set), and its page.
 */
public class HomeCartConfig {
    public static String url;

    public static boolean isEnabled() {
        return PreferenceHelper.getInstance().getBoolean("home_cart_enable", false);
    }

    /** Resolves the cart page before the overlay shows it. */
    public static void prepare() {
        // Until this runs url is null, so HomeCartWebView.show loads nothing.
        url = UrlConstants.baseUrl + "/jxh5/home_cart";
    }
}
