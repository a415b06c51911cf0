/*
 * Lets this dialog fragment be shown and dismissed after the host's state has been saved. show
 * commits its add transaction allowing state loss, and dismiss reports exceptions instead of
 * throwing them. An optional listener is told of each dismissal after the superclass has handled
 * it.
 */
package android.support.v4.app;

import android.content.DialogInterface;

import unnamed.ErrorReporter;

public class MyCustomDialogFragment extends DialogFragment {


    @Override
    public void show(FragmentManager fragmentManager, String str) {
        // These package-private DialogFragment flags are reachable because the class is declared
        // in that same package.
        this.mDismissed = false;
        this.mShownByMe = true;
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(this, str);
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            // The exception is swallowed once reported, so callers of dismiss never see it.
            ErrorReporter.report(e);
        }
    }

    /**
     * May stay null; onDismiss then only runs the superclass logic.
     */
    private OnDisMissListener disMissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.disMissListener != null) {
            this.disMissListener.onDismiss(dialog);
        }
    }

    public void setDisMissListener(OnDisMissListener listener) {
        this.disMissListener = listener;
    }

    public interface OnDisMissListener {
        void onDismiss(DialogInterface dialog);
    }
}
