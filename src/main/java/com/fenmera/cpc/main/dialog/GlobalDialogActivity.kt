/*
 * A screen without a layout that shows one dialog chosen from the DialogInfo extra and closes when
 * that dialog is dismissed. The update case needs CheckUpdateService.latest to be set, and the
 * koulin case needs the info's item deal. If the extra is missing, has another type, or lacks what
 * its type needs, the screen finishes at once. updateDialog builds the update dialog from that
 * latest result and the info's manual flag.
 */
package com.fenmera.cpc.main.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.garlavik.cd.framework.model.DialogInfo
import com.garlavik.cd.share.view.DealPasswordShowDialog
import com.garlavik.cd.update.model.UpdateResponse
import com.garlavik.cd.update.service.CheckUpdateService
import com.telvodor.tiaotiaoandroid.R
import unnamed.BaseActivity
import unnamed.PreferenceHelper

//全局弹窗（SchemeRouter.showGlobalDialog）：按 DialogInfo 的类型弹出版本更新或口令商品，弹窗关闭后结束页面
class GlobalDialogActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast turns a missing extra, or one of another class, into null, and every case
        // in the when then falls to else.
        val info = intent?.getSerializableExtra("extra_dialog_info") as? DialogInfo
        val update = CheckUpdateService.latest
        val deal = info?.itemDeal
        val dialog = when {
            info?.type == DialogInfo.TYPE_UPDATE && update != null -> updateDialog(update, info.isManual)
            info?.type == DialogInfo.TYPE_KOULIN && deal != null -> DealPasswordShowDialog(this, deal, info.token)
            else -> null
        }
        if (dialog == null) {
            finish()
            return
        }
        // Every dismissal, from either button or a cancel, ends the screen along with the dialog.
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }

    /**
     * The new version, its description and two buttons: now opens the update url, later closes.
     * A forced update (state "force") shows the tip instead of later and does not close; the
     * "don't remind" box shows on the automatic check only and makes later skip this version there.
     */
    private fun updateDialog(update: UpdateResponse.Result, manual: Boolean): Dialog {
        val dialog = Dialog(this, R.style.update_dialog_common)
        dialog.setContentView(R.layout.dialog_update)
        // Only the exact state "force" makes the update forced. Any other state, or null, keeps
        // the later button and allows cancelling.
        val forced = update.state == "force"
        dialog.findViewById<TextView>(R.id.tv_title).text = getString(R.string.update_have_new, update.version)
        dialog.findViewById<TextView>(R.id.tvDesc).text = update.description
        dialog.findViewById<View>(R.id.tvOnlyTip).visibility = if (forced) View.VISIBLE else View.GONE
        dialog.findViewById<View>(R.id.btnLater).visibility = if (forced) View.GONE else View.VISIBLE
        val redmine = dialog.findViewById<CheckBox>(R.id.cbRedmine)
        // The box shows only when the update is neither forced nor manual, for example an
        // automatic check with a state other than "force".
        redmine.visibility = if (forced || manual) View.GONE else View.VISIBLE
        dialog.setCancelable(!forced)
        dialog.findViewById<View>(R.id.btnUpdate).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.url)))
            // A forced update keeps the dialog up after opening the url, so it is still there when
            // the user returns.
            if (!forced) {
                dialog.dismiss()
            }
        }
        dialog.findViewById<View>(R.id.btnLater).setOnClickListener {
            // The version is stored only when later is tapped with the box checked. Cancelling
            // with back skips this.
            if (redmine.isChecked) {
                PreferenceHelper.getInstance().putString(CheckUpdateService.PREF_IGNORED_VERSION, update.version)
            }
            dialog.dismiss()
        }
        return dialog
    }
}
