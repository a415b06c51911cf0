package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, shown through the application context so they outlive the screen that asked.
 */
public class ToastUtils {

    public static void show(String msg) {
        show(AppContext.get(), msg);
    }

    public static void show(int resId) {
        show(AppContext.get(), resId);
    }

    public static void show(Context context, int resId) {
        // resId must name a string resource, or getString throws.
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        // This must run on a thread with a Looper, usually the main one.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
