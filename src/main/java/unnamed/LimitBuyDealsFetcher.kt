/*
 * Loads pages of deals for one limited-sale session through ListFetcher and fills in display
 * fields on each page. It keeps the held deals in step with events from the default EventBus. It
 * registers on the bus when constructed and unregisters only in onCancelled, so an instance stays
 * subscribed until it is cancelled. A PidChangeEvent reloads the first page; a RemindChangeEvent
 * updates isRemindSet on matching deals and asks the view to redraw.
 */
package unnamed

import com.garlavik.cd.usercenter.pojo.event.PidChangeEvent
import com.fenmera.cpc.main.limitbuy.model.LbSession
import com.fenmera.cpc.model.ItemDeal
import com.fenmera.cpc.model.event.RemindChangeEvent
import com.fenmera.cpc.model.resp.Resp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LimitBuyDealsFetcher(private val view: ListFetcher.FetchView, private val session: LbSession) : ListFetcher<ItemDeal>(view) {

    init {
        EventBus.getDefault().register(this)
    }

    override suspend fun fetchPage(page: Int): Resp<List<ItemDeal>> =
            LbSessionRepository.fetchDeals(session.id, page)

    override fun onCancelled() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fields are derived in place on the same deal objects, before the base class adds them to its list.
     */
    override suspend fun prepareItems(items: List<ItemDeal>) {
        super.prepareItems(items)
        items.forEach { deal ->
            deal.apply {
                sellBeginTime = DateUtils.parseTime(begin_time)
                isRemindSet = RemindManager.getInstance().isRemindSet(id)
                // DealViewHolder2 reads this flag to show preQuanTv and the progress bar instead
                // of the remind button before selling begins.
                isPreFetchSession = session.session_type == 1
                show_text_color = session.show_text_color
                // Either activity key marks the deal as a coupon.
                isCoupon = "coupon" == activity_key || "hidden_coupon" == activity_key
                // Example: a coupon with deal_status 1 and coupon_remain_count 0 is sold out. A
                // non-coupon deal is sold out only when deal_status is 2, whatever its remaining
                // count.
                isSoldOut = (isCoupon && (deal_status == 2
                        || coupon_remain_count <= 0)
                        || isCoupon.not() && deal_status == 2)
                // The value is clamped to 0..100 because the row draws it against a maximum of
                // 100; 130 becomes 100 and -5 becomes 0.
                if (xsq_schedule > 100) {
                    xsq_schedule = 100
                } else if (xsq_schedule < 0) {
                    xsq_schedule = 0
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPidChange(event: PidChangeEvent) {
        loadFirstPage(false)
    }

    /**
     * A reminder set or cancelled (AlarmPresenter) is applied to the held deals, and the rows redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRemindChange(event: RemindChangeEvent) {
        // This runs on the main thread. A deal whose id is in both sets ends with the reminder
        // set, because added is checked last.
        getItemList().forEach { deal ->
            if (event.canceled.contains(deal.id)) deal.isRemindSet = false
            if (event.added.contains(deal.id)) deal.isRemindSet = true
        }
        view.notifyDataChanged()
    }

}
