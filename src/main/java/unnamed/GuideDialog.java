package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telvodor.tiaotiaoandroid.R;

/**
 * The new-user guide that GuideDialogFragment shows; it cannot be cancelled, so its button is the
 * way out.
 */
public class GuideDialog extends Dialog {

    /**
     * The same guide shows whether it is opened from the cart or from home.
     */
    public GuideDialog(Context context, boolean fromCart) {
        super(context, R.style.framework_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a view with id guide_ok, or the next line throws.
        setContentView(R.layout.dialog_user_guide);
        findViewById(R.id.guide_ok).setOnClickListener(v -> dismiss());
    }
}
