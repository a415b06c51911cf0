/*
 * A fragment that shows a shop list in a RecyclerView and lets ShopViewModel drive it through the
 * Listener callbacks. onActivityCreated wires pull-to-refresh, the adapter, endless scrolling and
 * retry, and then starts the first load. Each of these paths calls refresh() before load(...).
 * Pull-to-refresh passes false, while the first load and retry pass true. The view model's
 * callbacks update the footer state, the load-state view and an optional banner header.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenmera.cpc.R
import com.fenmera.cpc.main.templates.views.NativeTemplateBanner
import com.fenmera.cpc.model.Banner
import com.fenmera.cpc.model.ShopBanner
import com.fenmera.cpc.view.ErrorView
import com.fenmera.cpc.view.RoundedLinearLayout
import com.fenmera.cpc.view.materialRefresh.MaterialRefreshLayout
import kotlinx.android.synthetic.main.shop_fragment.*
import kotlinx.coroutines.cancel

class ShopFragment : BaseFragment(), ShopViewModel.Listener {

    companion object {
        fun newInstance(): ShopFragment {
            return ShopFragment()
        }
    }

    /**
     * The view model is built lazily on first use, with this fragment as its listener.
     */
    val viewModel: ShopViewModel by lazy { ShopViewModel(this) }
    var adapter: ShopBatchAdapter? = null
    private var bannerView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.shop_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        refreshLayout.setMaterialRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                viewModel.refresh()
                viewModel.load(false)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        // The adapter and the scroll listener share viewModel.items, so data changes show only
        // after the adapter is notified.
        adapter = ShopBatchAdapter(hostActivity, viewModel.items, object : LoadMoreFooter.FooterListener {
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        })
        recyclerView.adapter = adapter
        // Both the footer and this scroll listener call loadMore, giving two routes to the next
        // page.
        recyclerView.addOnScrollListener(object : EndlessScrollListener(viewModel.items) {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
        loadStateView.setRetryListener {
            viewModel.refresh()
            viewModel.load(true)
        }
        viewModel.refresh()
        viewModel.load(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Ends the view model's requests with the page, so none answers a destroyed screen.
    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancel()
    }

    override fun showError() {
        adapter?.footerState = LoadMoreFooter.FooterState.ERR
    }

    override fun showLoading() {
        adapter?.footerState = LoadMoreFooter.FooterState.LOADING
    }

    /**
     * When hasMore is true, the footer is left as it is.
     */
    override fun showNoMore(hasMore: Boolean) {
        if (!hasMore) {
            adapter?.footerState = LoadMoreFooter.FooterState.NO_MORE
        }
    }

    /**
     * Safe calls skip the work once the synthetic view lookup yields null.
     */
    override fun showLoadError() {
        loadStateView?.updateState()
    }

    override fun showLimitBuyError() {
        loadStateView?.showErrorType(ErrorView.ErrorType.LimitBuy)
    }

    override fun nudgeRecyclerView() {
        // Move by one pixel and back so the list refreshes its scroll state
        recyclerView?.scrollBy(0, 1)
        recyclerView?.scrollBy(0, -1)
    }

    /**
     * Ends all three indicators: the state view, the refresh spinner and the list footer.
     */
    override fun hideLoading() {
        loadStateView?.hide()
        refreshLayout?.finishRefresh()
        adapter?.hideFooter()
    }

    override fun showLoadingState() {
        loadStateView?.showLoading()
    }

    /**
     * The position is ignored, and the whole data set is redrawn.
     */
    override fun notifyItemChanged(position: Int) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Each ShopBanner is copied into a Banner, with pic used for both pic and bg_img. A
     * non-numeric id such as "12a" becomes 0.
     */
    override fun setBanners(banners: List<ShopBanner>) {
        val bannerList = mutableListOf<Banner>()
        banners.forEach {
            val banner = Banner()
            banner.pic = it.pic
            banner.bg_img = it.pic
            banner.url = it.url
            banner.scheme_url = it.scheme_url
            banner.id = it.id.toIntOrNull() ?: 0
            bannerList.add(banner)
        }
        // The old header is removed first, so that repeated calls never stack banners. An empty
        // list leaves no header at all.
        bannerView?.let {
            adapter?.removeHeaderView(it)
            bannerView = null
        }
        if (bannerList.isNotEmpty()) {
            val rlv = RoundedLinearLayout(hostActivity)
            rlv.cornerRadius = AppSetup.dpToPx(10)
            // 3 shl 2 evaluates to 12, which is binary 1100.
            rlv.roundedCorners = 3 shl 2
            rlv.addView(NativeTemplateBanner(hostActivity, bannerList, "", ""))
            bannerView = rlv
            adapter?.addHeaderView(rlv, false)
            adapter?.notifyDataSetChanged()
        }
    }
}
