package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's Retrofit services, built once against the server that
 * {@link UrlConstants#getBaseUrl()} names: MallApi (RxJava 2 Observables) and ShopApi (suspend calls),
 * both parsed with Gson.
 */
public class ApiClient {
    private static ApiClient instance;

    private final MallApi mainService;
    private final ShopApi shopApi;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder().build();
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
