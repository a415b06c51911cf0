/*
 * Shows a GroupObject as a titled, horizontally scrolling strip of items: the constructor inflates
 * the layout, sets and colors the title and subtitle, and hands the items to a horizontal
 * RecyclerView. Every exit from the view goes through openUrl, which logs the click with posType
 * and posValue and then routes the URL. Tapping the strip or pulling the refresh layout uses the
 * group's url, and tapping an item uses that item's url.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmera.cpc.R
import com.fenmera.cpc.model.GroupItem
import com.fenmera.cpc.model.GroupObject
import com.fenmera.cpc.view.materialRefresh.HorizontalRefreshLayout

class GroupTemplate(context: Context, private val groupObject: GroupObject, private val posType: String, private val posValue: String) : RelativeLayout(context), View.OnClickListener, GroupItemAdapter.ItemClickListener, MoreClickListener {

    init {

        LayoutInflater.from(context).inflate(com.telvodor.tiaotiaoandroid.R.layout.view_horri_deals, this)
        val titleTv = findViewById<TextView>(R.id.titleTv)
        titleTv.text = groupObject.title
        val subtitleTv = findViewById<TextView>(R.id.subtitleTv)
        subtitleTv.text = groupObject.subtitle
        // The second argument to parseColor is the fallback color used for that text.
        findViewById<TextView>(R.id.titleTv).setTextColor(MessageUtils.parseColor(groupObject.title_color, 0xff8416D0.toInt()))
        findViewById<TextView>(R.id.subtitleTv).setTextColor(MessageUtils.parseColor(groupObject.subtitle_color, 0xff999999.toInt()))
        val title1 = groupObject.title
        val title2 = groupObject.subtitle
        val dv = findViewById<View>(R.id.divider)
        // The divider shows only when both title and subtitle are non-empty; INVISIBLE still keeps
        // its space in the layout.
        dv.visibility = if (title1 != null && title1.isNotEmpty() && title2 != null && title2.isNotEmpty())
            View.VISIBLE
        else
            View.INVISIBLE
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val rv = findViewById<RecyclerView>(R.id.recycler_view)
        rv.layoutManager = manager
        rv.setHasFixedSize(true)
        rv.isNestedScrollingEnabled = true
        rv.addItemDecoration(GroupItemAdapter.SpacingItemDecoration(AppSetup.dpToPx(context, 11f)))
        // Throws if the group has no item list, so items must be set before this view is built.
        rv.adapter = GroupItemAdapter(context, groupObject.items!!, this)
        setOnClickListener(this)
        val contentPullLayout = findViewById<HorizontalRefreshLayout>(R.id.pullLayout)
        // This view is the refresh listener, so pulling the strip past its end arrives in
        // onMoreClick.
        contentPullLayout.setRefreshListener(this)

    }

    override fun onMoreClick() {
        openUrl(groupObject.url)
    }

    private fun openUrl(url: String?) {
        // Only the last argument of the logged event depends on posType; every other value is
        // logged the same way.
        if ("kbaoyou" == posType) {
            Analytics.logClick(posType, posValue, "slide", 1, url, 4)
        } else {
            Analytics.logClick(posType, posValue, "slide", 1, url, 9)
        }
        SchemeRouter.open(context, url)
    }

    override fun onClick(view: View) {
        openUrl(groupObject.url)
    }

    override fun onItemClick(item: Any, position: Int) {
        // Items of any other type are ignored without logging or routing.
        if (item is GroupItem) {
            openUrl(item.url)
        }
    }
}
