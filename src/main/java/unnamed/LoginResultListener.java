package unnamed;

/**
 * The result of InviteLoginDialog.
 */
public interface LoginResultListener {
    /**
     * A failure carries a code; onLoginSuccess carries a flag instead.
     */
    void onLoginFail(int errorCode);

    void onLoginSuccess(boolean loginSuccess);
}
