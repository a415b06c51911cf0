/*
 * Shows an auto-scrolling image carousel with a page indicator, or hides itself when the banner
 * has no items. bindBanner sizes the view from the first item's height and the screen width, then
 * creates a BannerAdapter and configures the pager. It also swaps the pager's scroller by
 * reflection and attaches the indicator. Last, it calls setBannerParams, which turns looping and
 * the indicator on or off by item count and starts auto-scroll. The bannerAdapter field is kept so
 * setBannerParams can notify it.
 */
package com.fenmera.cpc.main.mine.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.main.mine.resp.Banner
import com.fenmera.cpc.main.mine.resp.Item
import com.fenmera.cpc.view.AutoScrollViewPager
import com.fenmera.cpc.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator
import unnamed.AppSetup
import unnamed.BannerAdapter
import unnamed.FixedSpeedScroller

class MineBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var bannerAdapter: BannerAdapter? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.mine_widget_banner, this)
    }

    /**
     * Zero and one item take the same path: the indicator is hidden and looping is off on both the
     * pager and the indicator. Two or more items show the indicator and loop. In every case the
     * indicator gets the real item count and auto-scroll starts, even with one item.
     */
    private fun setBannerParams(datas: List<Item>) {
        when{
            datas.isEmpty() -> {  //数据为空
                findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).visibility = View.GONE
                findViewById<AutoScrollViewPager>(R.id.pager).setCycle(false)   //关闭循环效果
                findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).setNeedCircle(false)    //关闭底部圆点指示器循环效果
                //需要通知adapter的数据更新
                bannerAdapter?.notifyDataSetChanged()
            }
            datas.size == 1 -> {  //数据仅有1条情况
                findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).visibility = View.GONE
                findViewById<AutoScrollViewPager>(R.id.pager).setCycle(false)   //关闭循环效果
                findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).setNeedCircle(false)    //关闭底部圆点指示器循环效果
                //需要通知adapter的数据更新
                bannerAdapter?.notifyDataSetChanged()
            }
            else -> {  //正常情况
                findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).visibility = View.VISIBLE
                findViewById<AutoScrollViewPager>(R.id.pager).setCycle(true)   //开启循环效果
                findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).setNeedCircle(true)   //开启底部圆点指示器循环效果
                //需要通知adapter的数据更新
                bannerAdapter?.notifyDataSetChanged()
            }
        }

        findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).setRealCount(datas.size)
        findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).background = null   //给指示器的 background 进行赋值
        findViewById<AutoScrollViewPager>(R.id.pager).startAutoScroll()    //开始自动轮播
    }

    /**
     * Applies the pixel height to each view. A negative height leaves all views untouched, and
     * zero or positive values are written as given.
     */
    fun setViewsHeight(heights: Int, vararg views: View) {     //设置高度
        for (v in views){
            if (heights>=0) {   //按照px设置高度
                val lp = v.layoutParams
                if (heights==0){
                    lp.height = 0
                }else{
                    lp.height = heights
                }
                v.layoutParams = lp
            }
        }
    }

    fun bindBanner(activity: Activity, banner: Banner) {

        if (banner.items.isNullOrEmpty()){
            setVisibility(View.GONE)
        }else{
            setVisibility(View.VISIBLE)

            // Integer arithmetic: with a first-item height of 300, a screen width of 1080 and
            // dpToPx(20f) returning 60, the height is 300 * 1020 / 710 = 430 px, truncated.
            setViewsHeight((banner.items[0].height * (AppSetup.getScreenWidth() - AppSetup.dpToPx(
                activity,
                20f
            )))/710,this)

            bannerAdapter = BannerAdapter(
                activity,
                banner
            )
            findViewById<AutoScrollViewPager>(R.id.pager).adapter = bannerAdapter
            findViewById<AutoScrollViewPager>(R.id.pager).setStopScrollWhenTouch(true)
            findViewById<AutoScrollViewPager>(R.id.pager).interval = 5000
            val mScroller =
                FixedSpeedScroller(findViewById<AutoScrollViewPager>(R.id.pager).context, null, 1100)
            // Replaces ViewPager's private mScroller with a FixedSpeedScroller. Any failure is
            // swallowed, and the pager keeps its existing scroller.
            try {
                val mScrollerField = ViewPager::class.java.getDeclaredField("mScroller")
                mScrollerField.isAccessible = true
                mScrollerField.set(findViewById<AutoScrollViewPager>(R.id.pager), mScroller)
            } catch (e: Exception) {
            }

            // The pager already has its adapter here. setBannerParams runs after the indicator is
            // attached, so the count and looping settings apply to the attached indicator.
            findViewById<LoopBezierAutoScrollPageIndicator>(R.id.indicator).setViewPager(findViewById(R.id.pager))
            setBannerParams(banner.items)
        }
    }

}
