/*
 * View shortcuts for a fragment layout with a sliding indicator over a ViewPager, a refresh
 * layout, an error view, a masked banner, and top and tab bars. Each getter runs
 * requireView().findViewById on every read. It therefore throws when the fragment has no view yet
 * or has lost it, and the !! throws when the id is absent. Reading one inside a loop repeats the
 * lookup each time.
 */
package kotlinx.android.synthetic.main.frag_baoyou

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fenmera.cpc.main.baoyou.BaoyouSlidingIndicator
import com.fenmera.cpc.view.ErrorView
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout
import com.telvodor.tiaotiaoandroid.R

val Fragment.mIndicator: BaoyouSlidingIndicator get() = requireView().findViewById<BaoyouSlidingIndicator>(R.id.mIndicator)!!
val Fragment.mPager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.mPager)!!
val Fragment.mRefreshLayout: MaterialRefreshLayout get() = requireView().findViewById<MaterialRefreshLayout>(R.id.mRefreshLayout)!!
val Fragment.error_view: ErrorView get() = requireView().findViewById<ErrorView>(R.id.error_view)!!
val Fragment.statusBar: View get() = requireView().findViewById<View>(R.id.statusBar)!!
val Fragment.bannerLayout: ViewGroup get() = requireView().findViewById<ViewGroup>(R.id.bannerLayout)!!
val Fragment.bannerMaskLayout: View get() = requireView().findViewById<View>(R.id.bannerMaskLayout)!!
val Fragment.bannerMask: ImageView get() = requireView().findViewById<ImageView>(R.id.bannerMask)!!
val Fragment.mTabBar: View get() = requireView().findViewById<View>(R.id.mTabBar)!!
val Fragment.topBar: View get() = requireView().findViewById<View>(R.id.topBar)!!
val Fragment.backImg: ImageView get() = requireView().findViewById<ImageView>(R.id.backImg)!!
val Fragment.titleImg: ImageView get() = requireView().findViewById<ImageView>(R.id.titleImg)!!
