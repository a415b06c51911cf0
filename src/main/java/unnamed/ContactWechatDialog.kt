/*
 * Shows a dialog with a contact's account id, QR code image and avatar, read from a ContactWechat
 * that onCreate requires. The save button first loads the QR code as a bitmap, then requests a
 * permission and writes the image, and after that opens the WeChat app if it is installed. The
 * copy button puts the account id on the clipboard and opens the same app. Both buttons log an
 * analytics event before doing anything else.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.fenmera.cpc.R
import com.fenmera.cpc.model.resp.ContactWechat

import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ContactWechatDialog(context: Context) : BaseDialog(context, com.telvodor.tiaotiaoandroid.R.style.framework_dialog_style) {

    /**
     * Because this is lateinit, onCreate throws if withContactWechat was not called before the
     * dialog was shown.
     */
    private lateinit var contactWechat: ContactWechat

    /**
     * Returns this so that it can be chained before show.
     */
    fun withContactWechat(wechat: ContactWechat): ContactWechatDialog {
        this.contactWechat = wechat
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.telvodor.tiaotiaoandroid.R.layout.dialog_contact_wechat)
        setCanceledOnTouchOutside(false)

        val wxid = contactWechat.account
        val barcode = contactWechat.qrCode
        // Without both an account and a QR code the dialog closes itself once shown and wires no
        // buttons.
        if (wxid.isNullOrEmpty() || barcode.isNullOrEmpty()) {
            window?.decorView?.post { dismiss() }
            return
        }

        val titleTv = findViewById<TextView>(R.id.title)
        // The string resource is used only when nickName is null; an empty nickName is shown as it
        // is.
        titleTv.text = if (contactWechat.nickName == null) context.getString(com.telvodor.tiaotiaoandroid.R.string.contact_title) else contactWechat.nickName

        val wxidTv = findViewById<TextView>(R.id.wxIdTv)
        wxidTv.text = wxid
        val barcodeImg = findViewById<ImageView>(R.id.barcodeImg)
        ImageLoader.loadImage(getHostContext(), barcodeImg, barcode)
        val wxAvatar = findViewById<CircleImageView>(R.id.wxAvatar)
        // A null avatar is passed on as an empty string.
        ImageLoader.getInstance().loadAvatar(getHostContext(), contactWechat.avatar ?: "", wxAvatar, 0L)

        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            Analytics.onEvent2(Analytics.buildEvent(contactWechat.posType, contactWechat.posValue, "savecode",0,"",7," page_exchange"))
            Glide.with(getHostContext()).asBitmap().load(barcode)
                    .apply(CacheStrategy.DEFAULT)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            ToastUtils.show(context, "保存失败")
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // The permission is requested only after the bitmap has loaded. The
                            // save runs inside the onGranted callback, and this code adds nothing
                            // for a denial.
                            val permissionRequest = PermissionHelper.request(getHostContext() as Activity)
                            permissionRequest.onGranted {
                                if (ImageSaver.save(getHostContext() as Activity, resource)) {
                                    ToastUtils.show(context, "保存二维码成功，打开微信扫一扫，选择相册中保存的图片即可")
                                    val api = WxApiProvider.createWXAPI()
                                    if (api.isWXAppInstalled) {
                                        context.startActivity(context.packageManager.getLaunchIntentForPackage("com.tencent.mm"))
                                    }
                                    // The dialog closes only after a successful save; a failed
                                    // save leaves it open with a toast.
                                    dismiss()
                                } else {
                                    ToastUtils.show(context, "保存失败")
                                }
                            }
                            permissionRequest.start()
                        }
                    })
        }

        findViewById<TextView>(R.id.btn_copy).setOnClickListener {
            Analytics.onEvent2(Analytics.buildEvent(contactWechat.posType, contactWechat.posValue, "wechat",1,"",7," page_exchange"))
            // 复制微信号到剪贴板，然后拉起微信界面
            ClipboardUtils.copyToClipboard(wxid.orEmpty())
            ToastUtils.show(context, "复制微信号成功，打开微信点击右上角+添加好友，粘贴搜索即可")
            val api = WxApiProvider.createWXAPI()
            if (api.isWXAppInstalled) {
                context.startActivity(context.packageManager.getLaunchIntentForPackage("com.tencent.mm"))
            }
            dismiss()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
    }
}
