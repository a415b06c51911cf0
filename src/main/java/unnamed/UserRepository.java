package unnamed;

import com.garlavik.cd.common.account.EmbUser;
import com.garlavik.cd.usercenter.pojo.resp.GetInviteCodeResp;
import com.google.gson.Gson;

import io.reactivex.Observable;

/**
 * The user's account requests on the app's server.
 */
public class UserRepository {

    public Observable<GetInviteCodeResp> getInviteCode() {
        return ApiClient.getInstance().getMainService().getInviteCode();
    }

    /** A user as the H5 sends it (the raw JSON value of JsonObject.getElement); null for none. */
    public static EmbUser parseUser(Object element) {
        // element.toString() must give the JSON text. A new Gson is made for each call.
        return element == null ? null : new Gson().fromJson(element.toString(), EmbUser.class);
    }

    /**
     * Binds the invite code (bind type 1) to the account, then reads the account again.
     */
    public Observable<GetInviteCodeResp> bindByInviteCode(String inviteCode) {
        // The bind response is not inspected. Any response leads to reading the account again, and
        // an error skips that.
        return ApiClient.getInstance().getMainService().bindUser(1, inviteCode)
                .flatMap(resp -> getInviteCode());
    }
}
