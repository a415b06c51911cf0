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

    /**
     * Binds the invite code (bind type 1) to the account, then reads the account again.
     */
    public Observable<GetInviteCodeResp> bindByInviteCode(String inviteCode) {
        return ApiClient.getInstance().getMainService().bindUser(1, inviteCode)
                .flatMap(resp -> getInviteCode());
    }
}
