/*
 * okhttp interceptor that passes every request on unchanged. After a 200 response to an
 * immediate_login URL with force_bind_phone=0, it saves that response's Set-Cookie headers to
 * preferences. They are saved both as a set under Set-Cookie_v2 and as one joined cookie string
 * under cookie_string_v2.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LoginCookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        // The URL is read before proceeding. The response is returned as received whether or not
        // cookies are saved.
        Response response = chain.proceed(chain.request());

        if (response.code() == 200 && !TextUtils.isEmpty(url) && url.contains("/j/oauth/immediate_login") && url.contains("force_bind_phone=0")) {
            // The set drops duplicate headers and keeps no header order, so the order within the
            // joined string can vary.
            HashSet<String> stringHashSet = new HashSet<>();
            List<String> setCookies = response.headers().values("Set-Cookie");

            for (String str : setCookies) {
                stringHashSet.add(str);
            }

            PreferenceHelper.getInstance().putStringSet("Set-Cookie_v2", stringHashSet);

            StringBuilder builder = new StringBuilder();

            if (!stringHashSet.isEmpty()) {
                for (String str2 : stringHashSet) {
                    List<HttpCookie> resultList = HttpCookie.parse(str2);
                    int size = resultList.size();

                    for(int i = 0; i < size; ++i) {
                        if (i > 0) {
                            builder.append("; ");
                        }

                        if (resultList.get(i).getName().equals("im_token") || resultList.get(i).getName().equals("login_token")) {
                            // Version 1 makes HttpCookie.toString quote the value and attributes,
                            // so login_token=abc is written as login_token="abc".
                            resultList.get(i).setVersion(1);
                        }

                        builder.append(resultList.get(i).toString());
                    }

                    // Each header's cookies are followed by "; ", so headers a=1 and b=2 give
                    // "a=1; b=2; " in set order.
                    builder.append("; ");
                }
            }

            PreferenceHelper.getInstance().putString("cookie_string_v2", builder.toString());
        }

        return response;
    }
}
