/*
 * Pages shop categories in a ViewPager with one ShopGridLayout per category, each tagged with its
 * position so setCates can rebind pages already created. Each time a page becomes primary, it is
 * measured and the pager's height is set to match on a later frame.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenmera.cpc.model.ShopCate

class ShopCateAdapter : PagerAdapter() {
    private val cates = ArrayList<ShopCate>()

    fun getCates(): List<ShopCate> {
        // Returns the backing list itself, so callers see later setCates changes.
        return cates
    }

    fun setCates(container: ViewGroup, cates: List<ShopCate>) {
        this.cates.clear()
        this.cates.addAll(cates)

        notifyDataSetChanged()

        // Pages whose tag isn't found are skipped; instantiateItem binds them when they are
        // created.
        for ((position, cate) in this.cates.withIndex()) {
            val pj = container.findViewWithTag<ShopGridLayout>("position_${position}")
            pj?.bindShops(cate.shops)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return cates.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val cate = cates[position]
        val pj = ShopGridLayout(container.context)
        pj.bindShops(cate.shops)
        pj.tag = "position_${position}"
        container.addView(pj)
        return pj
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        val view = obj as View
        val pager = container as ViewPager
        // Zero specs are UNSPECIFIED, so this gives the page's own preferred height; a grid with
        // more rows yields a taller pager.
        view.measure(0, 0)
        val measuredHeight = view.measuredHeight
        pager.post(object : Runnable {
            override fun run() {
                // Each layout sets the primary item again, so an unchanged height is left alone.
                if (pager.layoutParams.height == measuredHeight) return
                pager.layoutParams.height = measuredHeight
                // Reassigning layoutParams makes the pager request a new layout.
                pager.layoutParams = pager.layoutParams
            }
        })
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return cates[position].name
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
