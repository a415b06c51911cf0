/*
 * Requests the storage permission group through AndPermission and reports the outcome to one
 * callback: a grant gives an empty list, a denial gives the denied permissions. The callback has
 * to be set before start, since both results call it.
 */
package unnamed;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the storage permissions; the callback runs either way, with the denied ones (empty when
 * all were granted).
 */
public class PermissionRequest {

    public static Builder create(Activity activity) {
        return new Builder(activity);
    }

    public interface Callback {
        void onPermissionResult(List<String> deniedPermission);
    }

    public static class Builder {
        public final Activity activity;
        public Callback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            AndPermission.with(activity)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(granted -> callback.onPermissionResult(new ArrayList<>()))
                    .onDenied(denied -> callback.onPermissionResult(denied))
                    .start();
        }
    }
}
