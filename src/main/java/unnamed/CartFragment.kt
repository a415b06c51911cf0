/*
 * Shows the user's cart as a vertical list of deal rows and drives its load state view.
 * onViewCreated gives the fragment's own items list to a CartDealAdapter, makes the load state
 * view's retry call load, and starts the first load. load calls the shop API's listCart on the IO
 * dispatcher, then shows an error state, an empty-cart state, or the deals.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.view.CartLoadStateView
import com.telvodor.tiaotiaoandroid.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The in-app shopping cart: the deals the backend keeps in the user's cart, one row each.
 */
class CartFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CartFragment {
            return CartFragment()
        }
    }

    /**
     * The adapter holds this same list object, so it is changed in place and then notified.
     */
    val items = mutableListOf<ItemDeal>()
    var adapter: CartDealAdapter? = null
    private var loadStateView: CartLoadStateView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cart_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        adapter = CartDealAdapter(hostActivity, items)
        recyclerView.adapter = adapter
        loadStateView = view.findViewById(R.id.loadStateView)
        loadStateView?.setRetryListener { load() }
        load()
    }

    fun load() {
        loadStateView?.showLoading()
        // Runs with the fragment as coroutine scope; a request that throws becomes a null response
        // and takes the same branch as an unsuccessful one.
        launch {
            val resp = withContext(Dispatchers.IO) {
                try {
                    ApiClient.getInstance().shopApi().listCart(HashMap())
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            val deals = resp?.data
            if (resp == null || !resp.isSuccessNew()) {
                loadStateView?.updateState()
            } else if (deals.isNullOrEmpty()) {
                loadStateView?.showCartError()
            } else {
                loadStateView?.hide()
                // Only a successful load replaces the rows; failed or empty loads leave the
                // earlier rows in items.
                items.clear()
                items.addAll(deals)
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
