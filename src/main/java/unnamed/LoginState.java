package unnamed;

/**
 * How a login flow ended. Only the two invite-binding states mean a complete login; STATE_TAOBAO
 * and STATE_OAUTH are reported when the flow stopped part way with a login kept.
 */
public enum LoginState {
    STATE_NONE,
    STATE_TAOBAO,
    STATE_OAUTH,
    STATE_BIND_INVITE,
    STATE_BIND_INVITE_PID_CHANGE;

    public boolean isSuccess() {
        return this == STATE_BIND_INVITE || this == STATE_BIND_INVITE_PID_CHANGE;
    }
}
