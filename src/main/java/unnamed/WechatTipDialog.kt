/*
 * Shows a customer-service WeChat contact taken from a WxRemindBean: nickname, account, avatar,
 * extra text and a reminder line whose segments each get their own color. bind must be called
 * before the dialog is shown, because onCreate reads the lateinit bean. When the account is null
 * or empty, the dialog closes itself right after creation. setDismissCallback and bind both
 * replace the single dismiss listener, so the later call decides which callback runs.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telvodor.tiaotiaoandroid.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.fenmera.cpc.R.id
import com.fenmera.cpc.model.resp.WxRemindBean
import de.hdodenhof.circleimageview.CircleImageView

class WechatTipDialog(context: Context) : BaseDialog(context, R.style.framework_dialog_style) {
    private lateinit var wxRemindBean: WxRemindBean

    /**
     * Replaces any listener that bind installed earlier.
     */
    fun setDismissCallback(callback: DismissCallback?) {
        setOnDismissListener(DismissCallbackWrapper(callback))
    }

    /**
     * Returns this for chaining, as in WechatTipDialog(ctx).bind(bean, cb).show().
     */
    fun bind(wxRemindBean: WxRemindBean, callback: DismissCallback?): WechatTipDialog {
        this.wxRemindBean = wxRemindBean
        setOnDismissListener(BindDismissWrapper(callback))
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_contact_wechat_tip)
        setCanceledOnTouchOutside(false)
        if (wxRemindBean.waiterAccount != null && wxRemindBean.waiterAccount!!.isNotEmpty()) {
            // A null nickname falls back to the contact_title string.
            findViewById<TextView>(id.title).text = wxRemindBean.waiterNickname ?: context.getString(R.string.contact_title)
            findViewById<TextView>(id.wxIdTv).text = wxRemindBean.waiterAccount!!
            findViewById<TextView>(id.tvExtraRemindContent).text = wxRemindBean.extraRemindMsg ?: ""
            ImageLoader.getInstance().loadAvatar(getHostContext(), wxRemindBean.waiterAvatar ?: "", findViewById<CircleImageView>(id.wxAvatar), 0L)
            // All segments are joined first, so each span's offsets index into the full text.
            val builder = StringBuffer()
            val remindMsg = wxRemindBean.remindMsg
            if (remindMsg != null) {
                var lastLength = 0
                var curMsgLength = 0
                remindMsg.forEach {
                    builder.append(it.text)
                }

                val span = SpannableString(builder)
                remindMsg.forEach {
                    curMsgLength += it.text.length
                    val curColor = Color.parseColor(it.color)
                    // Worked example: segments "ab" and "cde" get spans [0,2) and [2,5).
                    // Color.parseColor throws IllegalArgumentException on a color string it cannot
                    // parse.
                    span.setSpan(ForegroundColorSpan(curColor), lastLength, curMsgLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    lastLength = curMsgLength
                }
                findViewById<TextView>(id.tvRemindContent).text = span
            }
            val btnCopy = findViewById<TextView>(id.btn_copy)
            btnCopy.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ClipboardUtils.copyToClipboard(wxRemindBean.waiterAccount!!)
                    ToastUtils.show(context, "复制微信号成功，打开微信点击右上角+添加好友，粘贴搜索即可")
                    val wxApi: IWXAPI = WxApiProvider.createWXAPI()
                    if (wxApi.isWXAppInstalled) {
                        val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                        context.startActivity(intent)
                    }
                    // Runs whether or not WeChat was launched.
                    dismiss()
                }

            })
            val imgClose = findViewById<ImageView>(id.imgClose)
            imgClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }

            })
        } else {
            // Deferred with post so that dismissal happens after show() has finished, and the
            // dismiss listener then still runs.
            window?.decorView?.post { dismiss() }
        }
    }

    interface DismissCallback {
        fun onDismissed()
    }

    /**
     * Forwards the dismissal to the callback and does nothing when the callback is null.
     */
    private class BindDismissWrapper(private val callback: DismissCallback?) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            callback?.onDismissed()
        }
    }

    private class DismissCallbackWrapper(private val callback: DismissCallback?) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            callback?.onDismissed()
        }
    }
}
