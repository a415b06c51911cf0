/*
 * Shortcuts to a fragment's refresh layout, list and load-state view. Each is found again through
 * requireView() on every read, so use them only while the fragment's view exists.
 */
package kotlinx.android.synthetic.main.shop_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenmera.cpc.view.LoadStateView
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout
import com.telvodor.tiaotiaoandroid.R

val Fragment.refreshLayout: MaterialRefreshLayout get() = requireView().findViewById<MaterialRefreshLayout>(R.id.refreshLayout)!!
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.loadStateView: LoadStateView get() = requireView().findViewById<LoadStateView>(R.id.loadStateView)!!
