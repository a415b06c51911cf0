package unnamed;

import android.content.Context;

/**
 * One loading dialog at a time for the whole app: show replaces any dialog still showing.
 */
public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    private LoadingDialog dialog;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, boolean cancelable) {
        // The previous dialog is closed first, or its reference would be lost while it stays on
        // screen.
        dismiss();
        dialog = new LoadingDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog was no longer showing, so a second dismiss
        // does nothing.
        dialog = null;
    }
}
