/*
 * Shows a loading dialog with an animation area and an optional message, sized to the screen
 * height minus twice the status bar height. The message stays hidden until setMessage receives
 * non-empty text, which also sets the animation area to 100 dp square.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingDialog extends BaseDialog {
    public TextView messageView;

    public RelativeLayout gifContainer;

    public LoadingDialog(Context context) {
        super(context, R.style.FrameworkSimpleDialog);
        setContentView(R.layout.framework_dialog_simple);
        messageView = findViewById(R.id.tvMessage);
        gifContainer = findViewById(R.id.gif_rl);
        messageView.setVisibility(View.GONE);
        int h = getStatusBarHeight(getContext()) * 2;
        // Example: a 1920-pixel screen and a 72-pixel status bar give 1920 - 144 = 1776; a result
        // of 0 falls back to full height.
        int height = AppSetup.getScreenHeight() - h;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : height);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimension.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            gifContainer.getLayoutParams().width = AppSetup.dpToPx(getHostContext(), 100.0f);
            gifContainer.getLayoutParams().height = AppSetup.dpToPx(getHostContext(), 100.0f);
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }
}
