package unnamed;

import android.text.TextUtils;

/**
 * H5 page addresses: a path without a host is a page of the app's H5 server (UrlConstants.baseUrl).
 */
public class WebNavigator {

    public static String appendParam(String url, String params) {
        // A leading slash means a path on baseUrl. url must not be null.
        if (url.startsWith("/")) {
            url = UrlConstants.baseUrl + url;
        }
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        // For example, "/a?x=1" with "b=2" gives baseUrl + "/a?x=1&b=2".
        return url + (url.contains("?") ? "&" : "?") + params;
    }
}
