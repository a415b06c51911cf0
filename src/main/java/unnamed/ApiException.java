package unnamed;

/**
 * A reply that the server sent but marked as failed: its status and message, so the screen can
 * show it like any other load error.
 */
public class ApiException extends RuntimeException {
    /**
     * Kept beside the message so callers can branch on the status.
     */
    private final int status;

    public ApiException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
