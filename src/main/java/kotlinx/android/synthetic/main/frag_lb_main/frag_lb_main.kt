/*
 * View shortcuts for a fragment with a sliding indicator over a ViewPager, a refresh layout and a
 * load-state view. Each is found through requireView() on every read, so it can be used only while
 * the fragment has a view.
 */
package kotlinx.android.synthetic.main.frag_lb_main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fenmera.cpc.main.limitbuy.LbSlidingIndicator
import com.fenmera.cpc.view.LoadStateView
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout
import com.telvodor.tiaotiaoandroid.R

val Fragment.statusBar: View get() = requireView().findViewById<View>(R.id.statusBar)!!
val Fragment.loadStateView: LoadStateView get() = requireView().findViewById<LoadStateView>(R.id.loadStateView)!!
val Fragment.viewPager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.viewPager)!!
val Fragment.indicator: LbSlidingIndicator get() = requireView().findViewById<LbSlidingIndicator>(R.id.indicator)!!
/**
 * Typed as a plain View, unlike the ImageView of the same name in frag_baoyou; the import decides
 * which one applies.
 */
val Fragment.backImg: View get() = requireView().findViewById<View>(R.id.backImg)!!
val Fragment.refreshLayout: MaterialRefreshLayout get() = requireView().findViewById<MaterialRefreshLayout>(R.id.refreshLayout)!!
