/*
 * Dialog with a single allow button, created through PhoneStateDialogBuilder. The builder copies
 * its listener into a new dialog, makes the dialog non-cancelable and shows it. onCreate then
 * inflates the layout. A tap on the button dismisses the dialog and then calls that listener.
 */
package unnamed

import com.telvodor.tiaotiaoandroid.R
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

class PhoneStateDialog(context: Context) : Dialog(context, R.style.FrameworkTheme_dialog_permission) {
    private var listener: View.OnClickListener? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.framework_dialog_permission_phone_state)

        // The !! fails fast if the layout has no allowBtn.
        findViewById<TextView>(R.id.allowBtn)!!.setOnClickListener {
            dismiss()
            listener?.onClick(it)
        }

    }

    class PhoneStateDialogBuilder(private val context: Context) {
        private var clickListener: View.OnClickListener? = null

        fun setClickListener(click: View.OnClickListener): PhoneStateDialogBuilder {
            clickListener = click
            return this
        }

        fun show() {
            val dialog = PhoneStateDialog(context)
            dialog.listener = clickListener
            dialog.setCancelable(false)
            // Without an activity the dialog needs a system window type
            if (context !is Activity) {
                // From API 26 the overlay type takes the place of the system alert type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                } else {
                    dialog.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                }
            }
            dialog.show()

        }
    }

}
