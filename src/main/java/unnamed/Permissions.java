/*
 * Requests the camera permission together with the storage group in a single AndPermission
 * request. The rationale hook either shows a dialog whose buttons continue or cancel the request,
 * or continues at once when no message was set. A grant passes the granted permissions to the
 * action, if one was set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Asks for the camera and storage permissions of the photo upload; the granted action runs once
 * they are all granted. With a rationale, a dialog explains the request first.
 */
public class Permissions {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public interface Action {
        void onAction(List<String> permissions);
    }

    public static class Builder {
        public final Activity activity;
        public Action granted;
        public String rationaleTitle;
        public String rationaleMessage;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder onGranted(Action granted) {
            this.granted = granted;
            return this;
        }

        public Builder rationale(String title, String message) {
            this.rationaleTitle = title;
            this.rationaleMessage = message;
            return this;
        }

        public void request() {
            String[] storage = Permission.Group.STORAGE;
            // The array has one slot more than the storage group: camera goes first and the
            // storage entries follow, so a group of two gives an array of three.
            String[] all = new String[storage.length + 1];
            all[0] = Permission.CAMERA;
            System.arraycopy(storage, 0, all, 1, storage.length);
            AndPermission.with(activity)
                    .runtime()
                    .permission(all)
                    .rationale((context, permissions, executor) -> {
                        // Without a message there is nothing to explain, so the request goes on; a
                        // rationaleTitle on its own is not enough to show the dialog.
                        if (rationaleMessage == null) {
                            executor.execute();
                            return;
                        }
                        new AlertDialog.Builder(context)
                                .setTitle(rationaleTitle)
                                .setMessage(rationaleMessage)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> executor.execute())
                                .setNegativeButton(android.R.string.cancel, (dialog, which) -> executor.cancel())
                                .show();
                    })
                    .onGranted(permissions -> {
                        // No denied action is registered, so a refusal reaches no code of this
                        // builder.
                        if (granted != null) {
                            granted.onAction(permissions);
                        }
                    })
                    .start();
        }
    }
}
