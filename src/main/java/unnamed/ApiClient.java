package unnamed;

import android.text.TextUtils;

import com.fenmera.cpc.model.resp.BaseResp;
import com.garlavik.cd.framework.model.event.Event401;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's Retrofit services, built once against the server that
 * {@link UrlConstants#getBaseUrl()} names: MallApi (RxJava 2 Observables) and ShopApi (suspend calls),
 * both parsed with Gson. Requests carry the login's cookies; a 401 answer posts Event401.
 */
public class ApiClient {
    private static ApiClient instance;

    private final MallApi mainService;
    private final ShopApi shopApi;

    private ApiClient() {
        // Application interceptors run in the order added. The cookie is attached before
        // LoginCookieInterceptor and the logger see the request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The login's cookies, kept by LoginCookieInterceptor, go with every request.
                    String cookie = PreferenceHelper.getInstance().getString("cookie_string_v2");
                    Request request = chain.request();
                    // A missing or empty cookie leaves the request unchanged.
                    if (!TextUtils.isEmpty(cookie)) {
                        request = request.newBuilder().header("Cookie", cookie).build();
                    }
                    okhttp3.Response response = chain.proceed(request);
                    // A login the server no longer knows: the app clears it and asks for a new one.
                    if (response.code() == BaseResp.RESPONSE_AUTH_FAIL) {
                        // The 401 response is still returned to the caller after the event is
                        // posted.
                        EventBus.getDefault().post(new Event401());
                    }
                    return response;
                })
                .addInterceptor(new LoginCookieInterceptor())
                .addInterceptor(new PureLoggingInterceptor())
                .build();
        // The base URL is read once, when the single instance is built. Retrofit rejects one whose
        // path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mainService = retrofit.create(MallApi.class);
        shopApi = retrofit.create(ShopApi.class);
    }

    /**
     * synchronized, so concurrent first calls still build a single client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public MallApi getMainService() {
        return mainService;
    }

    public ShopApi shopApi() {
        return shopApi;
    }
}
