/*
 * Builder hands the confirm listener to the dialog before show, and onCreate wires the two
 * buttons. declinedOnce lives only in this dialog object, so a new dialog starts with a fresh
 * decline count.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;

/**
 * The privacy consent dialog. Accepting stores the pref privacy_dialog_show, so it is not asked
 * again, and then calls the confirm listener. The first decline explains that consent is needed;
 * a second decline closes the activity.
 */
public class PrivacyDialog extends Dialog {
    private final Activity activity;
    private View.OnClickListener confirmListener;
    private boolean declinedOnce;

    public PrivacyDialog(Activity activity) {
        super(activity, R.style.framework_dialog_style);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        final TextView privacyTv = findViewById(R.id.privacyTv);
        findViewById(R.id.allowBtn).setOnClickListener(view -> {
            dismiss();
            // The flag is stored after dismiss and before the listener runs, so whatever the
            // listener starts already finds the consent saved.
            PreferenceHelper.getInstance().putBoolean("privacy_dialog_show", true);
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(view -> {
            // declinedOnce turns the first tap into a text change and the second into closing both
            // the dialog and the activity.
            if (!declinedOnce) {
                declinedOnce = true;
                privacyTv.setText(R.string.privacy_disagree_content);
            } else {
                dismiss();
                activity.finish();
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private View.OnClickListener confirmListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOnConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public PrivacyDialog show() {
            PrivacyDialog dialog = new PrivacyDialog(activity);
            // Set before show, because the allow button reads it from the dialog; a null listener
            // means accepting only dismisses and stores the flag.
            dialog.confirmListener = confirmListener;
            // Only the two buttons close it.
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }
    }
}
