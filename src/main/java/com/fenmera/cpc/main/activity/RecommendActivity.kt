/*
 * Shows the deals recommended for one item id. start puts the id into the intent, and onCreate
 * reads it back, shows the loading state, and requests the recommendations for the account's pid
 * on an IO thread. The answer arrives on the main thread. A non-empty deal list is appended to
 * items, which the adapter shares, and the adapter is told to redraw. A missing or empty list
 * shows the search-type error state instead. The subscription lives in disposables and is disposed
 * in onDestroy, so no answer reaches the views after the screen is gone.
 */
package com.fenmera.cpc.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.model.resp.DealListMainResp
import com.fenmera.cpc.view.CartLoadStateView
import com.fenmera.cpc.view.ErrorView
import com.garlavik.cd.common.account.AccountManager
import com.telvodor.tiaotiaoandroid.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.CartDealAdapter

/**
 * "Find similar": the deals the backend recommends for one Taobao item, in cart-style rows.
 */
class RecommendActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TAOBAO_ID = "extra_taobao_id"

        /**
         * A null id is stored as it is, and onCreate later turns it into an empty string.
         */
        @JvmStatic
        fun start(activity: Activity, taobaoId: String?) {
            val intent = Intent(activity, RecommendActivity::class.java)
            intent.putExtra(EXTRA_TAOBAO_ID, taobaoId)
            activity.startActivity(intent)
        }
    }

    /**
     * The adapter is built over this same list, so rows appear only by adding here and then
     * calling notifyDataSetChanged.
     */
    val items = mutableListOf<ItemDeal>()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = CartDealAdapter(this, items)
        recyclerView.adapter = adapter
        val loadStateView = findViewById<CartLoadStateView>(R.id.loadStateView)
        loadStateView.showLoading()
        // A missing or null extra sends the request with an empty id.
        val taobaoId = intent.getStringExtra(EXTRA_TAOBAO_ID) ?: ""
        disposables.add(ApiClient.getInstance().mainService.getItemRecommend(AccountManager.instance().pid, taobaoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<DealListMainResp>() {
                    override fun onNext(resp: DealListMainResp) {
                        val deals = resp.data?.objects
                        // isNullOrEmpty covers a missing data, missing objects and an empty list
                        // alike. For example, objects = [] shows the error state and leaves items
                        // empty.
                        if (deals.isNullOrEmpty()) {
                            loadStateView.showErrorType(ErrorView.ErrorType.Search)
                            return
                        }
                        loadStateView.hide()
                        items.addAll(deals)
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        // A failed request leaves items untouched, and the load state view's
                        // updateState picks what to show.
                        loadStateView.updateState()
                    }

                    override fun onComplete() {
                    }
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dispose rather than clear: the container cannot take new subscriptions afterwards, which
        // is fine because the screen is ending.
        disposables.dispose()
    }
}
