/*
 * Shows fan counts and opens a web page when the whole view is tapped. bindSubordinate fills the
 * title and four counters and replaces the click target URL, which the listener reads at tap time.
 * When the total and ambassador counts match, the total and new-total columns are hidden and the
 * ambassador heading is relabelled. Otherwise all columns show with the other heading.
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
import com.fenmera.cpc.main.mine.resp.Subordinate
import unnamed.UrlConstants

class MineFanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var url: String = UrlConstants.defaultFanUrl

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.mine_widget_fans, this)
    }

    fun  setOnToolsClickListener(activity: Activity){
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                CommonWebActivity.start(activity,url,"",0)
            }

        })
    }

    fun bindSubordinate(subordinate: Subordinate){
        // Overwritten even with an empty value, so the default URL only lasts until the first
        // bind.
        url = subordinate.url
        val tvTitle:TextView = findViewById(R.id.id_title)
        val fans:TextView = findViewById(R.id.fans)
        val embFans:TextView = findViewById(R.id.embFans)
        val newFans:TextView = findViewById(R.id.newfans)
        val newEmbFans:TextView = findViewById(R.id.newEmbFans)
        tvTitle.text= subordinate.tips
        fans.text=subordinate.totalNum.toString()
        newFans.text=subordinate.newTotalNum.toString()
        embFans.text=subordinate.ambassadorNum.toString()
        newEmbFans.text=subordinate.newAmbassadorNum.toString()
        // Compares the counts by their string forms. For example, totalNum 5 and ambassadorNum 5
        // hide both total columns, while 5 and 3 show all four. Both branches set every affected
        // view, so a rebind with different counts hides or restores them.
        if(subordinate.totalNum.toString() == subordinate.ambassadorNum.toString()){
            fans.visibility = View.GONE
            findViewById<TextView>(R.id.allFansTitle).visibility = View.GONE
            newFans.visibility = View.GONE
            findViewById<TextView>(R.id.newFansTitle).visibility = View.GONE
            findViewById<TextView>(R.id.embFansTitle).text = "已邀请(人)"
        }else{
            fans.visibility = View.VISIBLE
            findViewById<TextView>(R.id.allFansTitle).visibility = View.VISIBLE
            newFans.visibility = View.VISIBLE
            findViewById<TextView>(R.id.newFansTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.embFansTitle).text = "合伙人粉丝(人)"
        }
    }
}
