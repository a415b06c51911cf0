package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells that no more than maxCount pictures can be picked.
 */
public class MaxCountDialog extends AlertDialog {

    public MaxCountDialog(Activity activity, int maxCount) {
        super(activity);
        setMessage("最多只能选择" + maxCount + "张图片");
        // The cast picks the listener overload of setButton, since a bare null would be ambiguous.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.i_known), (DialogInterface.OnClickListener) null);
    }
}
