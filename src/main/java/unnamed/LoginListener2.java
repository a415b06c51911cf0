package unnamed;

/**
 * Receives the end of a login flow.
 */
public interface LoginListener2 {
    /**
     * A failed Taobao login gives STATE_NONE; LoginState.isSuccess tells which results mean logged
     * in.
     */
    void onLoginResult(LoginState loginState);
}
