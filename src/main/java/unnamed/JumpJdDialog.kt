/*
 * Full-width dialog with a fixed layout and a close image. The init block calls setupWindow, which
 * removes the decor padding and sizes the window to match the parent's width and wrap its
 * content's height. setupWindow then inflates the layout and wires the close image to dismiss.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as CpcR

class JumpJdDialog(context: Context) : Dialog(context, R.style.framework_dialog_style) {

    init {
        setupWindow()
    }

    fun initContentView() {
        setContentView(R.layout.jd_dialog_jump_jd)
        findViewById<ImageView>(CpcR.id.jd_dialog_jump_jd_close).setOnClickListener {
            dismiss()
        }
    }

    fun setupWindow() {
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Reassigning attributes pushes the changed size back to the window.
                attributes = it
            }
        }
        initContentView()
    }
}
