package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

/**
 * Callback that receives the window insets for a view and returns the insets to use.
 */
public interface InsetsListener {
  WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets);
}
