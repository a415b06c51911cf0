package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs: a Dialog that keeps the Context it was created with, so subclasses
 * can start screens, show toasts and load images with it.
 */
public class BaseDialog extends Dialog {

    private final Context hostContext;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This is kept as given, because a Dialog built with a theme gets a wrapped context.
        this.hostContext = context;
    }

    public Context getHostContext() {
        return hostContext;
    }
}
