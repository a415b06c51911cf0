/*
 * Loads a paged deal list for one category URL and pushes it into a TemplateView. refresh() can
 * first fetch the signed-in user's active reminder ids, then requests page one; loadNextPage() and
 * reload() request the page held in page. Each response goes through DealListMapper and is
 * delivered on the main thread. It is stored in dealListMain and merged into dealList by
 * appendDeals, which advances page. onCountDown then chooses the final empty, error or list state.
 * EventBus handlers for account, network, grid, pid and reminder events run on the main thread
 * between init and onDestroy.
 */
package unnamed

import android.content.Context
import com.telvodor.tiaotiaoandroid.R
import com.garlavik.cd.common.account.AccountManager
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity
import com.garlavik.cd.usercenter.pojo.event.PidChangeEvent
import com.fenmera.cpc.model.CountDown
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.model.event.GridToggleEvent
import com.fenmera.cpc.model.event.NetChangeEvent
import com.fenmera.cpc.model.event.RemindChangeEvent
import com.fenmera.cpc.model.resp.BaoYouDealListMain
import com.fenmera.cpc.model.resp.RemindListResp
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.ObservableSource
import io.reactivex.observers.DisposableObserver
import io.reactivex.functions.Function

class CategoryDataSource(private val context: Context?, private val urlName: String, private val view: TemplateView) : BasePresenter2(), DataSource2 {

    /**
     * Last response, or null after an error; onCountDown reads it to tell an empty successful
     * answer from a failure.
     */
    private var dealListMain: BaoYouDealListMain? = null
    /**
     * Becomes true once any page succeeds; the account and network handlers auto-refresh only
     * while it is still false.
     */
    private var hasSuccess: Boolean = false
    override var isLoading: Boolean = false
        private set
    /**
     * has_next from the latest successful response; toggleGrid and the network handler replay it
     * to the view.
     */
    private var hasNext: Boolean = false
    /**
     * count from the latest response; setDealCount runs only when it is non-zero.
     */
    private var totalCount: Int = 0
    private val dealList: ArrayList<ItemDeal> = ArrayList()
    /**
     * Makes nudgeRecyclerView run only once, on the first appendDeals.
     */
    private var firstLoad: Boolean = true
    /**
     * page == firstPage marks the first page and page > firstPage marks a later one.
     */
    private val firstPage: Int = 1
    /**
     * Page that the next reload() requests. appendDeals advances it after each success and
     * loadFirstPage resets it. A failure leaves it unchanged, so a retry asks for the same page.
     */
    private var page: Int = 1
    override var isGridMode: Boolean = PreferenceHelper.getInstance().getBoolean("sp_is_grid", AppConstants.DEFAULT_GRID_MODE)
        private set
    /**
     * Makes scrollToTop run once, the first time a count-down completes with a non-empty list.
     */
    private var pendingFirstShow: Boolean = true
    private val dealRequester: DealService = DealService(context)

    override val isFooterShown: Boolean
        get() = false

    // Fills in the sell start time and the reminder state of every loaded deal.
    private object DealListMapper : Function<BaoYouDealListMain, ObservableSource<out BaoYouDealListMain>> {
        /**
         * Runs in the chain before observeOn, so the time parsing and reminder lookups happen off
         * the main thread. Unsuccessful or empty responses pass through unchanged.
         */
        override fun apply(result: BaoYouDealListMain): ObservableSource<out BaoYouDealListMain> {
            if (result.isSuccessNew() && result.data != null) {
                val objects: ArrayList<ItemDeal>? = result.data!!.objects
                if (objects?.isNotEmpty() == true) {
                    for (deal: ItemDeal in objects) {
                        deal.sellBeginTime = DateUtils.parseTime(deal.begin_time)
                        deal.isRemindSet = RemindManager.getInstance().isRemindSet(deal.id)
                    }
                }
            }
            return Observable.just(result)
        }
    }

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * countDown is null for page loads and non-null for refreshes. Both onNext and onError reach
     * onCountDown, so a refresh settles even when the request fails.
     */
    private fun loadDeals(pageNo: Int, countDown: CountDown?) {
        isLoading = true
        // The request waits one second while the list is still empty.
        val delay: Int = if (isListEmpty()) 1 else 0
        // The delay comes before flatMap, so the mapper runs only after it. observeOn moves onNext
        // and onError to the main thread, where the view calls are made.
        compositeDisposable.add(dealRequester.getDeals(pageNo, urlName).delay(delay.toLong(), TimeUnit.SECONDS).flatMap(DealListMapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<BaoYouDealListMain>() {
            override fun onError(e: Throwable) {
                dealListMain = null
                showLoadError()
                isLoading = false
                onCountDown(countDown)
            }

            override fun onComplete() {}

            override fun onNext(dealListMain: BaoYouDealListMain) {
                // Stored before the success check, so onCountDown also sees unsuccessful
                // responses.
                this@CategoryDataSource.dealListMain = dealListMain
                isLoading = false
                if (dealListMain.isSuccessNew()) {
                    hasSuccess = true
                    var list: ArrayList<ItemDeal>? = null
                    if (dealListMain.data != null) {
                        list = dealListMain.data!!.objects
                        hasNext = dealListMain.data!!.has_next
                        totalCount = dealListMain.data!!.count
                    }
                    appendDeals(list, hasNext)
                    if (dealListMain.group != null) {
                        getView().showTemplate(dealListMain.group)
                    } else if (pageNo == 1) {
                        view.hideTemplate()
                    }
                } else {
                    showLoadError()
                }
                onCountDown(countDown)
            }
        }))
    }

    /**
     * When not signed in, this goes straight to page one. When signed in, reminders load first,
     * and either outcome continues to page one, so the mapper's isRemindSet flags use the fetched
     * ids.
     */
    private fun loadRemindThenDeals(countDown: CountDown) {
        val manager: AccountManager = AccountManager.instance()
        if (manager.isPassportLogin) {
            compositeDisposable.add(ApiClient.getInstance().mainService.activeRemindIds.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<RemindListResp> {
                override fun accept(resp: RemindListResp?) {
                    if (resp != null && resp.isSuccessNew()) {
                        try {
                            RemindManager.getInstance().setReminders(resp.result)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The reminder step decreases the count here, and loadDeals decreases it again
                    // through onCountDown.
                    countDown.decrease()
                    loadFirstPage(countDown)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable?) {
                    countDown.decrease()
                    loadFirstPage(countDown)
                }
            }))
        } else {
            loadFirstPage(countDown)
        }
    }

    fun getView(): TemplateView = view

    private fun showLoadError() {
        refreshView()
        // The footer error appears only under existing items; an empty list is left for
        // onCountDown to show a full-screen state.
        if (!isListEmpty()) {
            view.showFooterError()
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(context, R.string.label_net_error1)
        }
    }

    /**
     * The first page replaces the list and later pages append to it. Example: with 20 items held
     * and 10 received, notifyItemsInserted(20, 10) runs. After page++, page holds the next page, which
     * reload() requests.
     */
    private fun appendDeals(list: List<ItemDeal>?, hasMore: Boolean) {
        refreshView()
        if (page == firstPage) {
            dealList.clear()
        }
        val size: Int = dealList.size
        if (list != null) {
            dealList.addAll(list)
        }
        if (!isListEmpty()) {
            view.showDeals()
        }
        if (totalCount != 0) {
            view.setDealCount(totalCount)
        }
        // A size of 0 means the list was cleared or was empty, so the whole adapter is refreshed
        // instead of a ranged insert.
        if (size == 0) {
            view.refreshItems()
        } else {
            view.notifyItemsInserted(size, dealList.size - size)
        }
        if (firstLoad) {
            view.nudgeRecyclerView()
            firstLoad = false
        }
        view.setLoadMore(hasMore)
        if (!hasMore && !isListEmpty()) {
            view.showFooterEnd()
        }
        page++
    }

    /**
     * Page loads pass null, so only refreshes reach a final state. Example: with an empty list,
     * network available and a successful response, the empty state shows; with an empty list,
     * network available and a null or unsuccessful response, the failure state shows.
     */
    private fun onCountDown(down: CountDown?) {
        if (down != null) {
            down.decrease()
            if (down.isComplete) {
                if (isListEmpty()) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        view.showNetworkError()
                    } else if (dealListMain != null && dealListMain!!.isSuccessNew()) {
                        view.showEmptyError()
                    } else {
                        view.showFailure()
                    }
                } else {
                    if (pendingFirstShow) {
                        pendingFirstShow = false
                        view.scrollToTop()
                    }
                    view.showDeals()
                }
            }
        }
    }

    /**
     * page is read before appendDeals increments it. During loadFirstPage page equals firstPage,
     * so a refresh ends with finishRefresh, while a later page ends with finishLoadMore.
     */
    private fun refreshView() {
        if (isPaged) {
            view.finishLoadMore()
        } else {
            view.finishRefresh()
        }
    }

    fun isListEmpty(): Boolean = dealList.isEmpty()

    val isPaged: Boolean
        get() = page > firstPage

    override val deals: List<ItemDeal>
        get() = dealList

    private fun loadFirstPage(countDown: CountDown) {
        page = firstPage
        loadDeals(page, countDown)
    }

    override fun onLoadNone() {

    }

    /**
     * The mode flips only if the view accepts the switch. The load-more flag and end footer are
     * then applied again to the new layout.
     */
    override fun toggleGrid() {
        if (view.switchLayout(!isGridMode)) {
            isGridMode = !isGridMode
            view.setLoadMore(hasNext)
            if (!hasNext && !isListEmpty()) {
                view.showFooterEnd()
            }
        }
    }

    override fun refresh() {
        loadRemindThenDeals(CountDown(1))
    }

    override fun loadNextPage() {
        view.showLoadingFooter()
        reload()
    }

    override fun reload() {
        loadDeals(page, null)
    }

    /**
     * Unregistering here stops the EventBus handlers; until onDestroy runs, the instance stays
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAccountChange(eventUserIdentity: EventUserIdentity) {
        view.onEmbUserChanged(AccountManager.instance().isEmbUser)
        // Retries only if nothing has succeeded yet and no request is running, so a loaded or
        // in-flight list is not reloaded.
        if (!hasSuccess && !isLoading) {
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusNetChange(event: NetChangeEvent) {
        if (event.hasNet) {
            view.setLoadMore(hasNext)
            if (!hasSuccess && !isLoading) {
                refresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGridListToggle(event: GridToggleEvent) {
        toggleGrid()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPidChange(event: PidChangeEvent) {
        view.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRemindChange(event: RemindChangeEvent) {
        var changed = false
        for (deal: ItemDeal in dealList) {
            val id: String? = deal.id
            // An id found in both canceled and added ends as set, because added is checked last.
            // The adapter is refreshed once for all changes.
            if (event.canceled.contains(id)) {
                deal.isRemindSet = false
                changed = true
            }
            if (event.added.contains(id)) {
                deal.isRemindSet = true
                changed = true
            }
        }
        if (changed) {
            view.refreshItems()
        }
    }
}
