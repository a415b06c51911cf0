/*
 * Inflates the order section and, once setOnToolsClickListener is given an Activity, makes the
 * myOrderLayout row and the taobaoSuperOrderLayout row each open its own URL in CommonWebActivity.
 */
package com.fenmera.cpc.main.mine.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as CpcR
import com.fenmera.cpc.main.activity.CommonWebActivity

import unnamed.UrlConstants

class MineOrderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both URLs come from constants and are only read inside the click handlers, so changing them
     * before a tap changes where that tap goes.
     */
    private var myOrderUrl: String = UrlConstants.MY_ORDER_URL
    private var taobaoSuperOrderUrl: String = UrlConstants.TAOBAO_SUPER_ORDER_URL

    init {
        LayoutInflater.from(context).inflate(R.layout.mine_widget_order, this)
    }

    /**
     * Call after construction; init has already inflated the layout these lookups need.
     */
    fun setOnToolsClickListener(activity: Activity) {
        findViewById<RelativeLayout>(CpcR.id.myOrderLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CommonWebActivity.start(activity, myOrderUrl, "", 0)
            }

        })

        findViewById<RelativeLayout>(CpcR.id.taobaoSuperOrderLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CommonWebActivity.start(activity, taobaoSuperOrderUrl, "", 0)
            }

        })
    }

}
