/*
 * Passes a click on to onSingleClick, then ignores further clicks until the main looper runs a
 * queued task that re-enables them. The enabled flag is static, so every instance shares it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener
implements View.OnClickListener {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Runnable enableClickRunnable = () -> clickEnabled = true;
    public static boolean clickEnabled = true;

    @Override
    public final void onClick(View view) {
        if (clickEnabled) {
            // further clicks are ignored until the main looper runs the re-enable task
            clickEnabled = false;
            mainHandler.post(enableClickRunnable);
            this.onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);
}
