package unnamed;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's Retrofit services, built once against the server that
 * {@link UrlConstants#getBaseUrl()} names: MallApi (RxJava 2 Observables) and ShopApi (suspend calls),
 * both parsed with Gson. Requests carry the login's cookies.
 */
public class ApiClient {
    private static ApiClient instance;

    private final MallApi mainService;
    private final ShopApi shopApi;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The login's cookies, kept by LoginCookieInterceptor, go with every request.
                    String cookie = PreferenceHelper.getInstance().getString("cookie_string_v2");
                    Request request = chain.request();
                    if (!TextUtils.isEmpty(cookie)) {
                        request = request.newBuilder().header("Cookie", cookie).build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(new LoginCookieInterceptor())
                .addInterceptor(new PureLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mainService = retrofit.create(MallApi.class);
        shopApi = retrofit.create(ShopApi.class);
    }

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
