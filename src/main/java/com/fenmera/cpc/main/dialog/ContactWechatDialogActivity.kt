/*
 * Shows a WeChat contact dialog built from intent extras and ties the activity's lifetime to that
 * dialog. The id and imgUrl extras are required, and the other four extras fall back to empty
 * strings.
 */
package com.fenmera.cpc.main.dialog

import android.os.Bundle
import com.fenmera.cpc.model.resp.ContactWechat
import unnamed.ContactWechatDialog
import unnamed.BaseActivity

//联系微信弹窗，弹窗关闭后结束页面
class ContactWechatDialogActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val id = intent?.getStringExtra("id")
        val qr = intent?.getStringExtra("imgUrl")
        val avatar = intent?.getStringExtra("avatar")
        val nickName = intent?.getStringExtra("nickName")
        val posType = intent?.getStringExtra("pos_type")
        val posValue = intent?.getStringExtra("pos_value")
        // Without an account id or QR image there is nothing to show, so the activity closes
        // before any dialog is built.
        if (id.isNullOrEmpty() || qr.isNullOrEmpty()) {
            finish()
            return
        }

        val dialog = ContactWechatDialog(this)
        val contact = ContactWechat()
        // The null check above makes these non-null assertions hold.
        contact.account = id!!
        contact.qrCode = qr!!
        contact.avatar = avatar ?: ""
        contact.nickName = nickName ?: ""
        contact.posType = posType ?: ""
        contact.posValue = posValue ?: ""
        dialog.withContactWechat(contact)
        // Set before show() so that any dismissal, including back or outside taps, closes the
        // activity.
        dialog.setOnDismissListener { finish() }
        dialog.show()
    }
}
