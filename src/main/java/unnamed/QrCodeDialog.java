/*
 * Shows a picture from a URL in a dialog built around one image view, and closes when the picture
 * is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvodor.tiaotiaoandroid.R;

/**
 * Shows the share's big picture (its QR code poster); a tap closes it.
 */
public class QrCodeDialog extends Dialog {

    public QrCodeDialog(Context context, String picUrl) {
        super(context, R.style.framework_dialog_style);
        ImageView image = new ImageView(context);
        // Lets the view take the loaded picture's aspect ratio instead of a fixed box.
        image.setAdjustViewBounds(true);
        setContentView(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Glide.with(context).load(picUrl).into(image);
    }
}
