/*
 * Builds a full-width dialog with the jump layout and a close button that dismisses it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as CpcR

/**
 * The "jumping to Pinduoduo" dialog shown while JumpPddDialogActivity converts the link; the PDD
 * twin of JumpJdDialog.
 */
class PddJumpDialog(context: Context) : Dialog(context, R.style.framework_dialog_style) {

    init {
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            // The padding is cleared so the width can reach the screen edges, and assigning
            // attributes back is what hands the new size to the window.
            attributes.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes = it
            }
        }
        setContentView(R.layout.pdd_dialog_jump_pdd)
        findViewById<ImageView>(CpcR.id.pdd_dialog_jump_pdd_close).setOnClickListener {
            dismiss()
        }
    }
}
