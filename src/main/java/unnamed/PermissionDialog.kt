/*
 * Shows a permission prompt the user cannot cancel, with its message, button label, button count
 * and click handlers set through Builder. Builder.show copies those settings into a new dialog and
 * then shows it. onCreate reads them during that first show to set up the views. Each button
 * dismisses the dialog before calling its handler.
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

class PermissionDialog(context: Context) :
    Dialog(context, R.style.FrameworkTheme_dialog_permission) {
    private var message: CharSequence = ""
    private var singleButton = false
    private var settingMode = false
    private var allowClickListener: View.OnClickListener? = null
    private var cancelClickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.framework_dialog_permission_normal)
        // The layout must contain all three ids; a missing one makes the non-null assertion throw.
        val allowBtn = findViewById<TextView>(R.id.allowBtn)!!
        val cancelBtn = findViewById<TextView>(R.id.cancelBtn)!!
        val msgTv = findViewById<TextView>(R.id.msgTv)!!

        if (singleButton) {
            // In single-button mode the cancel button is hidden, and the allow button takes a
            // background meant to fill the bottom alone.
            cancelBtn.visibility = View.GONE
            allowBtn.setBackgroundResource(R.drawable.framework_permission_dialog_bg_bottomhalf_btn)
        }
        // Setting mode swaps only the allow button's label; its click behaviour stays the same.
        allowBtn.text = context.getString(if (settingMode) R.string.permission_btn_allow_setting else R.string.permission_btn_allow)

        allowBtn.setOnClickListener {
            // Dismissing first closes the dialog even when no handler was set.
            this.dismiss()
            allowClickListener?.onClick(it)
        }
        cancelBtn.setOnClickListener {
            this.dismiss()
            cancelClickListener?.onClick(it)
        }
        msgTv.text = message
    }

    /**
     * Defaults give an empty message, two buttons, the normal allow label and no handlers. Each
     * setter returns the builder for chaining.
     */
    class Builder(private val context: Context) {
        private var message: CharSequence = ""
        private var singleButton = false
        private var settingMode = false
        private var allowClickListener: View.OnClickListener? = null
        private var cancelClickListener: View.OnClickListener? = null

        fun setAllowClickListener(click: View.OnClickListener) = apply { allowClickListener = click }
        fun setCancelClickListener(click: View.OnClickListener) = apply { cancelClickListener = click }
        fun setSingleButton(single: Boolean) = apply { singleButton = single }
        fun setSettingMode(setting: Boolean) = apply { settingMode = setting }
        fun setMessage(msg: CharSequence) = apply { message = msg }

        fun show() {
            val dialog = PermissionDialog(context)
            // These fields must be set before dialog.show(), because onCreate reads them on the
            // first show.
            dialog.allowClickListener = allowClickListener
            dialog.cancelClickListener = cancelClickListener
            dialog.message = message
            dialog.settingMode = settingMode
            dialog.singleButton = singleButton
            dialog.setCancelable(false)
            // A context that is not an Activity cannot host an ordinary dialog window, so an
            // overlay type is chosen: TYPE_APPLICATION_OVERLAY from Android O on,
            // TYPE_SYSTEM_ALERT before that.
            if (context !is Activity) {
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
