package unnamed;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

/**
 * An AlibcLoginCallback whose callers override only what they need.
 */
public class LoginCallbackAdapter implements AlibcLoginCallback {
    /**
     * Both callbacks do nothing by default, so a failed login is dropped unless it is overridden.
     */
    @Override
    public void onSuccess(int code, String openId, String nick) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
