package unnamed;

/**
 * Receives the end of an invite login: whether an invite was accepted on the way.
 */
public interface InviteResultCallback {
    /**
     * False when the login ended without an invite being accepted.
     */
    void onResult(boolean accepted);
}
