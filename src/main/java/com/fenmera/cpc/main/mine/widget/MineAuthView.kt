/*
 * Shows a verification prompt inflated from a layout, and opens its URL in CommonWebActivity when
 * the button is tapped. The URL starts as a default from UrlConstants and is replaced by
 * bindVerification. The click handler reads it only at tap time, so bindVerification works whether
 * it is called before or after setOnToolsClickListener.
 */
package com.fenmera.cpc.main.mine.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.main.activity.CommonWebActivity
import com.fenmera.cpc.main.mine.resp.Verification
import unnamed.UrlConstants

class MineAuthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var url: String = UrlConstants.defaultAuthUrl

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.mine_dialog_auth, this)
    }

    fun setOnToolsClickListener(activity: Activity) {
        val btnAuth: TextView = findViewById(R.id.btnAuth)
        btnAuth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonWebActivity.start(activity,url,"",0)
            }
        })

    }

    /**
     * Overwrites url even when the new value is empty, unlike the balance view, which keeps its
     * default in that case.
     */
    fun bindVerification(verification: Verification) {
        val desc: TextView = findViewById(R.id.desc)
        desc.text = verification.desc
        url = verification.url
    }
}
