package unnamed;

/**
 * Told when a dialog of the home dialog chain (guide, push tip) has been dismissed.
 */
public interface OnDismissCallback {
    /**
     * Called once the dialog is gone, not when it is shown.
     */
    void onDismissed();
}
