/*
 * Each show() builds a new confirm dialog. Its confirm button calls Listener.onConfirm and its
 * cancel button calls Listener.cancel. The listener is read only when a button is tapped, so it
 * may be set or replaced after show(). With none set, a tap only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.telvodor.tiaotiaoandroid.R;

/**
 * Asks before the selected favorites are deleted.
 */
public class DeleteDialog {

    /**
     * The owner's answer to the question: confirm deletes, cancel leaves the selection as it is.
     */
    public interface Listener {
        void onConfirm();

        void cancel();
    }

    private final Activity activity;
    private Listener listener;

    public DeleteDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The built dialog is not kept, so this class cannot dismiss it or ask whether it is showing.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.favorite_delete_confirm)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .show();
    }
}
