package unnamed;

/**
 * The app's server addresses. The base URL is not written here: it comes from the setting
 * {@link #BASE_URL_SETTING}, a Java system property holding the server's base URL
 * (e.g. http://127.0.0.1:40123), read when the API client is built; baseUrl is the same server
 * for the H5 pages.
 */
public class UrlConstants {
    public static final String BASE_URL_SETTING = "app.base.url";

    public static String baseUrl = getBaseUrl();

    /** The H5 page of the operate bottom tab (slot 1 of the home screen). */
    public static String OPERATE_TAB_URL = baseUrl + "/jxh5/operate";

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING);
    }
}
