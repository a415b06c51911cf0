package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.checker.PermissionChecker;

import java.util.Arrays;
import java.util.List;

/**
 * Permission checker for the permission library: a permission counts as held when the system
 * reports it granted.
 */
public class AppPermissionChecker implements PermissionChecker {
    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // Delegates to the list form; an empty call returns true.
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        // Every permission must be granted; the first missing one returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
