/*
 * Shows this month's and next month's settlement description and amount, and turns a tips string
 * into a TextView whose marked parts are tappable links. showSettle fills the four text fields and
 * stores the settlement URL in the url field. It also resolves the tips text and the tip link,
 * falling back to values saved earlier in PreferenceHelper, or to built-in defaults, when the
 * response leaves them empty. setOnToolsClickListener makes the whole view open url in
 * CommonWebActivity. Because url is read at click time, the two calls may come in either order and
 * the latest showSettle decides the target.
 */
package com.fenmera.cpc.main.mine.widget

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as CpcR
import com.fenmera.cpc.main.activity.CommonWebActivity
import com.fenmera.cpc.main.mine.resp.Settle

import unnamed.PreferenceHelper
import unnamed.SchemeRouter
import unnamed.UrlConstants

class MineIncomingView @JvmOverloads constructor(
        private val ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    private var url: String = UrlConstants.INCOMING_URL

    init {
        LayoutInflater.from(context).inflate(R.layout.mine_widget_incoming, this)
    }

    fun setOnToolsClickListener(activity: Activity) {
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CommonWebActivity.start(activity, url, "", 0)
            }
        })
    }

    fun showSettle(settle: Settle) {
        findViewById<TextView>(CpcR.id.thisMonthInfo).text = settle.current.desc
        findViewById<TextView>(CpcR.id.thisMonthValue).text = settle.current.amount

        findViewById<TextView>(CpcR.id.nextMonthInfo).text = settle.next.desc
        findViewById<TextView>(CpcR.id.nextMonthValue).text = settle.next.amount

        url = settle.url
        var tips = settle.tips2
        var tipsLink = settle.tips2Link

        // A non-empty tips2 is saved, so a later response with empty tips shows the last server
        // text instead of the built-in default.
        if (tips.isEmpty()) {
            tips = PreferenceHelper.getInstance().getString("mine_incoming_tips", "1.每月25日结算上个月确认收货订单返利，整个结算过程一般到25日晚上才会完成，26日早9点可以操作提现\n" +
                    "2.每月结算的佣金收入由示例商贸集团据实进行劳务申报，如超800元，本公司将依法代扣代缴个人所得税，#*查看详情>*#")
        } else {
            PreferenceHelper.getInstance().putString("mine_incoming_tips", tips)
        }

        // Same fallback as for tips, under its own key, so the link and the text can come from
        // different responses.
        if (tipsLink.isEmpty()) {
            tipsLink = PreferenceHelper.getInstance().getString("mine_incoming_tips_link", "https://m.shop.example/jxh5/help/detail?question_id=112")
        } else {
            PreferenceHelper.getInstance().putString("mine_incoming_tips_link", tipsLink)
        }

        // Text between "#*" and "*#" becomes a clickable link
        if (tips.contains("#*") && tips.contains("*#")) {
            // Example: "a#*link*#b" splits on "#*" into "a" and "link*#b"; the second part gives
            // start 1, end 5 and content "alinkb", so only "link" is styled. A part without "*#"
            // is styled whole, a part with several "*#" keeps its markers in the text, and an
            // empty part is dropped.
            try {
                var content = ""
                var startArrays = ArrayList<Int>()
                var endArrays = ArrayList<Int>()
                val parts = tips.split("#*")
                parts.forEachIndexed { index: Int, str: String ->
                    if (index == 0) {
                        content += str
                    } else {
                        if (str.isNotEmpty()) {
                            val linkParts = str.split("*#")
                            startArrays.add(content.length)
                            endArrays.add(content.length + linkParts[0].length)
                            content += if (linkParts.size == 2) linkParts[0] + linkParts[1] else str
                        }
                    }
                }

                val spannableStringBuilder = SpannableStringBuilder()
                val spannableString = SpannableString(content)
                if (startArrays.size > 0) {
                    for (i in startArrays.indices) {
                        // Every span opens the same tipsLink, as captured when this showSettle
                        // ran.
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(p0: View) {
                                SchemeRouter.open(ctx, tipsLink)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                            }

                        }
                        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.mine_incoming_link))
                        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the
                        // link.
                        spannableString.setSpan(foregroundColorSpan, startArrays[i], endArrays[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(clickableSpan, startArrays[i], endArrays[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                spannableStringBuilder.append(spannableString)
                findViewById<TextView>(CpcR.id.id_title).text = spannableStringBuilder
                // Without LinkMovementMethod the TextView does not pass taps on to the
                // ClickableSpan.
                findViewById<TextView>(CpcR.id.id_title).movementMethod = LinkMovementMethod.getInstance()

            } catch (e: Exception) {
                // On any parse or span error the title keeps its previous text.
                e.printStackTrace()
            }
        } else {
            findViewById<TextView>(CpcR.id.id_title).text = settle.tips2
        }
    }
}
