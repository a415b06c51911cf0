package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telvodor.tiaotiaoandroid.R;

/**
 * The home page's popup ad: the server's picture with a close button under it. A tap on the
 * picture goes to the click listener, the close button to the close listener; both leave closing
 * the dialog to the caller or the close button.
 */
public class PopupDialog extends Dialog {
    public Builder builder;

    public interface OnCloseListener {
        void onClose(PopupDialog popupDialog);
    }

    public interface OnClickListener {
        void onClick();
    }

    public PopupDialog(Builder builder) {
        super(builder.activity, R.style.framework_dialog_style);
        this.builder = builder;
        // When cancelable, the back key also closes the popup, and the close listener is not
        // called then.
        setCancelable(builder.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popup);
        ImageView imageView = findViewById(R.id.popup_image);
        // A null bitmap leaves the picture empty.
        imageView.setImageBitmap(builder.bitmap);
        imageView.setOnClickListener(v -> {
            if (builder.onClickListener != null) {
                builder.onClickListener.onClick();
            }
        });
        findViewById(R.id.popup_close).setOnClickListener(v -> {
            if (builder.onCloseListener != null) {
                // The listener runs before dismiss, while the dialog is still showing.
                builder.onCloseListener.onClose(this);
            }
            dismiss();
        });
        // Type 1 places the popup at y, a fraction of the screen height (0.5 is the middle);
        // other types stay centred.
        Window window = getWindow();
        if (window != null && builder.type == 1) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // lp.y offsets from the centre. For example, y 0.8 on a 2000 px screen gives (0.8 -
            // 0.5) * 2000 = 600 px below the centre, and y 0.5 gives 0.
            lp.y = (int) ((builder.y - 0.5F) * AppSetup.getScreenHeight());
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        public Activity activity;
        public boolean cancelable;
        public Bitmap bitmap;
        public int type;
        public float y;
        public OnCloseListener onCloseListener;
        public OnClickListener onClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * y is used only when type is 1.
         */
        public Builder setImage(Bitmap bitmap, int type, float y) {
            this.bitmap = bitmap;
            this.type = type;
            this.y = y;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener onCloseListener) {
            this.onCloseListener = onCloseListener;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Creates the dialog and shows it.
         */
        public PopupDialog build() {
            // Shows at once, so this must run on the main thread while the activity is still
            // alive.
            PopupDialog popupDialog = new PopupDialog(this);
            popupDialog.show();
            return popupDialog;
        }
    }
}
