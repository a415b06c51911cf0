package unnamed;

import com.garlavik.cd.usercenter.pojo.resp.BindTaoBaoResp;

import io.reactivex.Observable;

/**
 * The login requests on the app's server.
 */
public class LoginRepository {

    /**
     * Logs in with the Taobao session and binds it to a passport account.
     */
    public Observable<BindTaoBaoResp> bindTaoBao() {
        // No scheduler is set here; the caller picks the threads.
        return ApiClient.getInstance().getMainService().bindTaoBao();
    }
}
