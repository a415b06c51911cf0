package unnamed;

/**
 * How a login flow ended. STATE_OAUTH (logged in, no invite code bound) and the two invite-binding
 * states mean the user is logged in; STATE_NONE kept nothing and STATE_TAOBAO only the Taobao login.
 */
public enum LoginState {
    STATE_NONE,
    STATE_TAOBAO,
    STATE_OAUTH,
    STATE_BIND_INVITE,
    STATE_BIND_INVITE_PID_CHANGE;

    /**
     * STATE_TAOBAO is not a success: the Taobao login alone leaves the app's account unbound.
     */
    public boolean isSuccess() {
        return this == STATE_OAUTH || this == STATE_BIND_INVITE || this == STATE_BIND_INVITE_PID_CHANGE;
    }
}
