/*
 * Shows a title-less guide dialog that the user cannot cancel, stretched to the full screen width.
 * It is built as a GuideDialog carrying the fromCart flag. The stored callback runs once the
 * dialog is dismissed.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.telvodor.tiaotiaoandroid.R

class GuideDialogFragment : DialogFragment() {
    private var listener: OnDismissCallback? = null
    private var fromCart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FrameworkTheme_dialog_invitecode)
        // With cancelable off, back presses and outside taps do not close the dialog, so dismissal
        // comes from the dialog itself.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return GuideDialog(context!!, fromCart)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs after the base class has handled the dismissal.
        listener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart because the dialog window exists by then; width fills the
        // parent and height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity, fromCart: Boolean, listener: OnDismissCallback?) {
            LogUtil.debug("ggg-guide", "showGuide fromCart is $fromCart")
            // show() only commits the fragment transaction, which runs later, so listener and
            // fromCart are assigned before onCreateDialog reads fromCart.
            with(GuideDialogFragment()) {
                show(activity.supportFragmentManager, "GuideFragmentDialog")
                this.listener = listener
                this.fromCart = fromCart
            }
        }
    }
}
