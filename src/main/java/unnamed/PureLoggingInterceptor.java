/*
 * OkHttp interceptor that passes each request on unchanged and, only when logging is enabled,
 * afterwards logs the request URL and whether a response arrived, with its status code.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PureLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if ((LogUtil.isLogEnabled())) {
            LogUtil.debug("PureLoggingInterceptor", "Request Url is :" + chain.request().url().toString());
            LogUtil.debug("PureLoggingInterceptor", "Response is" + (response == null ? "null" : "not null code=" + response.code()));
        }
        return response;
    }
}
