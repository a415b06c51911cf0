package unnamed;

/**
 * Takes an invite code the user gave (from an H5 page) to the account.
 */
public interface InviteCodePresenter {
    /**
     * Saves inviteCode for the account, and binds it at once when logged in.
     */
    void handleInviteCode(String inviteCode, boolean needLogin);
}
