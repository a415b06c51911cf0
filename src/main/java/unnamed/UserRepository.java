package unnamed;

import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp;

import io.reactivex.Observable;

/**
 * The user's account requests on the app's server.
 */
public class UserRepository {

    public Observable<GetInviteCodeResp> getInviteCode() {
        return ApiClient.getInstance().getMainService().getInviteCode();
    }
}
