package unnamed;

/**
 * The app's server addresses. The base URL is not written here: it comes from the setting
 * {@link #BASE_URL_SETTING}, a Java system property holding the server's base URL
 * (e.g. http://127.0.0.1:40123), read when the API client is built; baseUrl is the same server
 * for the H5 pages.
 */
public class UrlConstants {
    public static final String BASE_URL_SETTING = "app.base.url";

    /**
     * This is read once at class load. If the property is unset, baseUrl is null and every URL
     * below begins with "null".
     */
    public static String baseUrl = getBaseUrl();

    /** The H5 page of the operate bottom tab (slot 1 of the home screen). */
    public static String OPERATE_TAB_URL = baseUrl + "/jxh5/operate";

    /** The H5 pages the mine tab, help and search open. */
    public static String ABOUT_URL = baseUrl + "/jxh5/about";
    /**
     * These are built from baseUrl once. Changing baseUrl later does not change them.
     */
    public static String HELP_URL = baseUrl + "/jxh5/help";
    public static String SHARE_CODE_URL = baseUrl + "/jxh5/share_code";
    public static String FRESH_HAND_URL = baseUrl + "/jxh5/fresh_hand";
    public static String INCOMING_URL = baseUrl + "/jxh5/income";
    public static String MY_ORDER_URL = baseUrl + "/jxh5/my_order";
    public static String TAOBAO_SUPER_ORDER_URL = baseUrl + "/jxh5/taobao_super_order";
    /** Until the income summary gives their own links. */
    public static String defaultBalanceUrl = baseUrl + "/jxh5/expenses";
    public static String defaultAuthUrl = baseUrl + "/jxh5/identity_auth";
    public static String defaultFanUrl = baseUrl + "/jxh5/fans";

    public static String getBaseUrl() {
        // This is null when the property is not set.
        return System.getProperty(BASE_URL_SETTING);
    }
}
