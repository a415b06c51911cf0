package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telvodor.tiaotiaoandroid.R;

/**
 * Shown instead of the app market when no market app can open the app's page.
 */
public class MarketDialog extends AlertDialog {

    public MarketDialog(Context context) {
        super(context);
        // The message comes from resources, so it follows the device language.
        setMessage(context.getString(R.string.market_not_found));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK only closes the dialog.
                dismiss();
            }
        });
    }
}
