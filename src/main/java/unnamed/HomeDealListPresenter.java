/*
 * Runs a paged deal list screen: it builds page requests from the repository and, for the first
 * home page, joins them with youxuan items. Each result is merged into the deals list that the
 * view renders. Banner, deal and youxuan responses are saved to preferences, and loadFromCache
 * rebuilds the list from them. refreshAll starts a banner load and a reminder load that ends in a
 * first-page load, and both hand the same CountDown to handleCountDown, which then picks the
 * content, empty, error or no-network state. Requests run on the io scheduler and are handled on
 * the main thread. Their disposables sit in compositeDisposable, and the EventBus handlers below
 * react to account, network, reminder and layout events.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.garlavik.cd.usercenter.pojo.event.PidChangeEvent;
import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel;
import com.fenmera.cpc.model.BottomTab;
import com.fenmera.cpc.model.BottomTabInfo;
import com.fenmera.cpc.model.CountDown;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.YouxuanModel;
import com.fenmera.cpc.model.event.BottomTabEvent;
import com.fenmera.cpc.model.event.GridToggleEvent;
import com.fenmera.cpc.model.event.NetChangeEvent;
import com.fenmera.cpc.model.event.RemindChangeEvent;
import com.fenmera.cpc.model.resp.BannerOperateMainResp;
import com.fenmera.cpc.model.resp.DealListMainResp;
import com.fenmera.cpc.model.resp.RemindListResp;
import com.fenmera.cpc.model.resp.YouxuanResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

public class HomeDealListPresenter
extends BasePresenter2
implements DealListContract {

    public Context context;
    public DealListView view;
    public String channelId;
    public boolean homeTab;
    public DealRepository dealRepository;
    /**
     * Rows the view renders, in order: youxuan rows (view type -4), then the header placeholder
     * (view type -1) if one was added, then the deals. findYouxuanPosition and onEventRemindChange
     * walk this list.
     */
    public List<ItemDeal> deals = new ArrayList();
    public boolean gridMode;
    public boolean netLoaded;
    /**
     * Total reported by the last page that had content or by the cached list; it is handed to the
     * view only when it is non-zero.
     */
    public int dealCount;
    /**
     * Becomes 1 once addHeaderPlaceholder has inserted its row. loadPage resets it to 0 when page
     * 1 arrives, so each fresh first page gets a placeholder again.
     */
    public int headerCount = 0;
    public int youxuanCount = 0;
    public boolean firstRender = true;
    /**
     * Page being requested next. While it is 1, appendDealsOf replaces the list instead of
     * appending. It only advances after a page whose deal response carried data.
     */
    public int pageNum = 1;
    /**
     * Stays false until a page with content arrives. While it is false and no load runs, the
     * account and network events call refreshAll again.
     */
    public boolean hasLoaded = false;
    public boolean loading = false;
    public boolean hasNext = false;
    /**
     * Lets onFirstContentShown fire only the first time handleCountDown finds content.
     */
    public boolean emptyHintPending = true;
    public TemplateInterfaceModel templateModel;
    /**
     * Subscriptions of page requests keyed by sort type. loadPage uses it to cancel everything
     * when a different sort type is requested.
     */
    public Map<Integer, Disposable> requestMap = new HashMap<>();

    public HomeDealListPresenter(Context context, DealListView view, String channelId, boolean homeTab) {
        this.context = context;
        this.view = view;
        this.channelId = channelId;
        this.homeTab = homeTab;
        view.setPresenter(this);
        EventBus.getDefault().register(this);
        boolean defaultMode = AppConstants.DEFAULT_GRID_MODE;
        gridMode = PreferenceHelper.getInstance().getBoolean("sp_is_grid", defaultMode);
    }

    /**
     * Puts a view-type -1 row at index 0 of a non-empty list on the home tab, at most once until
     * headerCount is reset. For example, page 1 with 20 deals becomes 21 rows with headerCount 1,
     * and page 2 gets no placeholder.
     */
    public final void addHeaderPlaceholder(List<ItemDeal> list) {
        if (headerCount != 1 && homeTab && list.size() > 0) {
            // placeholder row for the home header
            ItemDeal placeholder = new ItemDeal();
            placeholder.setView_type(-1);
            placeholder.setExpose(false);
            list.add(0, placeholder);
            headerCount = 1;
        }
    }

    /**
     * Runs on the io scheduler, where each non-null tab gets both icons loaded as bitmaps through
     * the blocking loadBitmap. On the main thread it then posts a BottomTabEvent carrying the info
     * and its source, cache or network.
     */
    public final void prepareBottomTabs(final BottomTabInfo info, final int from) {
        final List<BottomTab> tabs = info.getItems();
        Observable<List<BottomTab>> request = Observable.just(1)
                .flatMap((integer) -> {
                    if (tabs != null) {
                        for (BottomTab tab : tabs) {
                            if (tab == null) continue;
                            Bitmap beforeBitmap = loadBitmap(tab.getBefore_click_icon());
                            Bitmap afterBitmap = loadBitmap(tab.getAfter_click_icon());
                            if (beforeBitmap != null && afterBitmap != null) {
                                tab.setBitmapBefore(beforeBitmap);
                                tab.setBitmapAfter(afterBitmap);
                                continue;
                            }
                            return null;
                        }
                    }
                    return Observable.just(tabs);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<List<BottomTab>> observer = new DisposableObserver<List<BottomTab>>() {
            @Override
            public void onNext(List<BottomTab> list) {
                EventBus.getDefault().post(new BottomTabEvent(info, from));
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable e) {}
        };
        request.subscribe(observer);
        // Tracked in compositeDisposable, so a clear in loadPage also disposes this pending icon
        // load.
        compositeDisposable.add(observer);
    }

    /**
     * Builds, without subscribing, an observable that emits one DealPage for the page index. Every
     * deal gets its parsed sell begin time and its current reminder flag.
     */
    public final Observable<DealPage> buildDealRequest(final int pageIndex) {
        // non-home lists with nothing shown yet wait one second before loading
        int delay = (!homeTab && isDealsEmpty()) ? 1 : 0;
        // Only the first home page also requests youxuan items and waits for both responses.
        boolean fetchYouxuan = homeTab && pageIndex == 1;

        Observable<DealListMainResp> requestDeals = dealRepository
            .getDealList(pageIndex, channelId, homeTab, view.getSortType())
            .onErrorReturn(throwable -> new DealListMainResp())
            .delay(delay, TimeUnit.SECONDS)
            .flatMap(deals -> {
                if (deals != null && deals.isSuccessNew()
                        && deals.getData() != null) {
                    List<ItemDeal> list = deals.getData().getObjects();
                    if (list != null && !list.isEmpty()) {
                        for (ItemDeal deal : list) {
                            deal.setSellBeginTime(DateUtils.parseTime(deal.getBegin_time()));
                            // Reminder flags come from RemindManager, which loadRemindList fills
                            // before refreshAll's first-page load.
                            deal.setRemindSet(RemindManager.getInstance().isRemindSet(deal.getId()));
                        }
                    }
                }
                return Observable.just(deals);
            });

        if (!fetchYouxuan) {
            // Without youxuan, the page holds only deals. hasData, count and hasNext are set only
            // from a successful response with data, otherwise the page stays without content.
            return requestDeals.flatMap(respx -> {
                DealPage page = new DealPage();
                if (respx.isSuccessNew() && respx.getData() != null) {
                    DealPage.setHasData(page, true);
                    ArrayList<ItemDeal> deals = respx.getData().getObjects();
                    if (deals != null) {
                        DealPage.getDeals(page).addAll(deals);
                    }
                    DealPage.setCount(page, respx.getData().getCount());
                    DealPage.setHasNext(page, respx.getData().getHas_next());
                }
                return Observable.just(page);
            });
        }

        Observable<YouxuanResp> requestYouxuan = ApiClient.getInstance().getMainService()
            .getCommunityItems("home")
            .onErrorReturn(t -> new YouxuanResp());

        // zip emits once both responses have arrived and combines them into a single page.
        return Observable.zip(
            requestYouxuan,
            requestDeals,
            (youxuanResp, dealListResp) -> {
                DealPage page = new DealPage();
                List<ItemDeal> youxuanDeals = new ArrayList();
                if (youxuanResp.isSuccessNew() && youxuanResp.getData() != null) {
                    DealPage.setHasYouxuan(page, true);
                    Gson parser = new Gson();
                    String cached = parser.toJson(youxuanResp);
                    // Saved under the key that loadFromCache reads to rebuild youxuan rows before
                    // the network answers.
                    PreferenceHelper.getInstance().putString("sp_home_youxuan", cached);
                    List<YouxuanModel> modelList = youxuanResp.getData();
                    for (int i = 0; i < modelList.size(); ++i) {
                        YouxuanModel modelNew = modelList.get(i);
                        ItemDeal youxuanItem = new ItemDeal();
                        // Each model is wrapped in a view-type -4 row and numbered by position;
                        // three models give rows with index 0, 1 and 2.
                        youxuanItem.setView_type(-4);
                        modelNew.setIndex(i);
                        youxuanItem.setYouxuanModel(modelNew);
                        youxuanDeals.add(youxuanItem);
                    }
                }
                if (!youxuanDeals.isEmpty()) {
                    DealPage.getYouxuanDeals(page).addAll(youxuanDeals);
                }
                if (dealListResp.isSuccessNew() && dealListResp.getData() != null) {
                    DealPage.setHasData(page, true);
                    ArrayList<ItemDeal> deals = dealListResp.getData().getObjects();
                    if (deals != null) {
                        DealPage.getDeals(page).addAll(deals);
                    }
                    DealPage.setCount(page, dealListResp.getData().getCount());
                    DealPage.setHasNext(page, dealListResp.getData().getHas_next());
                }
                return page;
            }
        );
    }

    /**
     * Merges a batch into deals and tells the view how to redraw. When the list starts empty
     * (always on page 1, which clears it), the whole list is refreshed; otherwise only the new
     * range is reported. For example, with 30 rows held and 20 appended, the view gets
     * notifyItemsInserted(30, 20).
     */
    public final void appendDealsOf(List<ItemDeal> dealsToAppend, boolean hasMore, boolean success) {
        // Runs before pageNum changes, so the footer matches the page just loaded: finishRefresh
        // for page 1, finishLoadMore otherwise.
        refreshLoadingFooter();
        int start;
        if (pageNum == 1) {
            deals.clear();
        }
        start = deals.size();
        if (dealsToAppend != null) {
            deals.addAll(dealsToAppend);
        }
        if (!isDealsEmpty()) {
            view.showContent();
        }
        if (dealCount != 0) {
            view.setDealCount(dealCount);
        }
        if (start == 0) {
            view.refreshList();
        } else {
            int insertedCount = deals.size() - start;
            view.notifyItemsInserted(start, insertedCount);
        }
        if (firstRender) {
            view.onFirstRender();
            firstRender = false;
        }
        view.setHasMore(hasMore);
        if (!hasMore && !isDealsEmpty()) {
            view.showNoMore();
        }
        // A youxuan-only page, where the deal response failed, leaves pageNum as is, so the same
        // page is requested next time.
        if (success) {
            ++pageNum;
        }
    }

    public final boolean isDealsEmpty() {
        return deals == null || deals.isEmpty();
    }

    /**
     * Also true before any banner response has been stored, since templateModel is only set in
     * loadBanner.
     */
    public final boolean isTemplateEmpty() {
        return templateModel == null || !(templateModel.hasBanner() || templateModel.hasOperate());
    }

    /**
     * Each finished request decreases the shared counter, and only a complete counter sets the
     * screen state. With neither deals nor a template, it shows no-network when offline, empty
     * when a network page has had content before, and error otherwise. With content, it shows the
     * content and fires onFirstContentShown once.
     */
    public final void handleCountDown(CountDown countDown) {
        if (countDown != null) {
            countDown.decrease();
            if (!countDown.isComplete()) {
                return;
            }
            if (isDealsEmpty() && isTemplateEmpty()) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    view.showNoNetwork();
                } else if (netLoaded) {
                    view.showEmpty();
                } else {
                    view.showError();
                }
            } else {
                if (emptyHintPending) {
                    emptyHintPending = false;
                    view.onFirstContentShown();
                }
                view.showContent();
            }
        }
    }

    /**
     * On a page with content, loadPage updates hasNext and dealCount, puts youxuan rows ahead of
     * the deals and passes them to appendDealsOf. A page without content, or an error, goes to
     * showLoadError. In every case a given counter is decreased once.
     */
    public final void loadPage(final int pageIndex, final CountDown countDown) {
        loading = true;
        Observable<DealPage> request = buildDealRequest(pageIndex)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<DealPage> observer = new DisposableObserver<DealPage>() {
            @Override
            public void onNext(DealPage page) {
                LogUtil.error("gsd", "gsd get current sorttype " + view.getSortType());
                loading = false;
                if (DealPage.hasAnyContent(page)) {
                    hasLoaded = true;
                    netLoaded = true;
                    hasNext = DealPage.getHasNext(page);
                    dealCount = DealPage.getCount2(page);
                    // A first page resets the placeholder flag so addHeaderPlaceholder inserts a
                    // new one, and youxuanCount follows this page's youxuan rows.
                    if (pageNum == 1) {
                        headerCount = 0;
                        youxuanCount = DealPage.getYouxuanDeals(page).size();
                    }
                    addHeaderPlaceholder(DealPage.getDeals(page));
                    List<ItemDeal> list = new ArrayList();
                    if (!DealPage.getYouxuanDeals(page).isEmpty()) {
                        list.addAll(DealPage.getYouxuanDeals(page));
                    }
                    list.addAll(DealPage.getDeals(page));
                    // onFirstPageLoaded fires only for a non-empty first page on the home tab.
                    if (homeTab && pageIndex == 1 && !list.isEmpty() && view != null) {
                        view.onFirstPageLoaded();
                    }
                    // hasData tells appendDealsOf whether to advance pageNum.
                    appendDealsOf(list, hasNext, DealPage.hasData(page));
                } else {
                    showLoadError();
                }
                if (countDown != null) {
                    handleCountDown(countDown);
                }
            }

            @Override
            public void onComplete() {
                // Removes the entry under the sort type the view reports when the request
                // completes.
                requestMap.remove(Integer.valueOf(view.getSortType()));
            }

            @Override
            public void onError(Throwable e) {
                showLoadError();
                loading = false;
                if (countDown != null) {
                    handleCountDown(countDown);
                }
            }
        };
        request.subscribe(observer);
        Disposable disposable = observer;
        // a request for another sort type cancels the pending ones
        if (requestMap.size() > 0 && !requestMap.containsKey(view.getSortType())) {
            // Clearing compositeDisposable disposes every tracked subscription, including banner,
            // reminder and bottom-tab loads, not only page requests.
            compositeDisposable.clear();
            requestMap.clear();
        }
        // For the same sort type, the new subscription overwrites the map entry while the earlier
        // one stays in compositeDisposable. For example, sort 0 pending followed by a request for
        // sort 1 clears both and leaves only sort 1.
        requestMap.put(view.getSortType(), disposable);
        compositeDisposable.add(disposable);
    }

    @Override
    public void refreshAll() {
        // Two callbacks share this counter: one from loadBanner and one from the first-page load
        // that loadRemindList always ends with.
        CountDown countDown = new CountDown(2);
        loadBanner(countDown);
        loadRemindList(countDown);
    }

    @Override
    public void loadFirstPage() {
        CountDown countDown = new CountDown(0);
        pageNum = 1;
        loadPage(1, countDown);
    }

    /**
     * Rebuilds the screen from preferences: the banner template and cached bottom tabs, then
     * youxuan rows, then cached deals with the header placeholder. The result replaces the list in
     * one refresh. A banner or deal entry that fails to parse is removed from preferences. When
     * neither banner nor deal JSON is cached, the view shows no-cache, even if youxuan JSON
     * exists.
     */
    @Override
    public void loadFromCache() {
        String bannerJson = PreferenceHelper.getInstance().getString("sp_banner_operate");
        String dealListJson = PreferenceHelper.getInstance().getString("sp_home_list_v3");
        String youxuanJson = PreferenceHelper.getInstance().getString("sp_home_youxuan");
        if (!TextUtils.isEmpty(bannerJson) || !TextUtils.isEmpty(dealListJson)) {
            Gson parser = new Gson();
            BannerOperateMainResp resp = null;
            if (!TextUtils.isEmpty(bannerJson)) {
                try {
                    resp = parser.fromJson(bannerJson, BannerOperateMainResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    PreferenceHelper.getInstance().remove("sp_banner_operate");
                }
                if (view != null && resp != null) {
                    TemplateInterfaceModel topTemplate = resp.getResult();
                    if (topTemplate != null && (topTemplate.hasBanner() || topTemplate.hasOperate())) {
                        view.showTemplate(resp.getResult());
                    }
                    // Cached tabs are prepared only if loadBanner has stored tab bar JSON before.
                    if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("bottom_tab_info_200"))
                            && topTemplate != null && topTemplate.getTabbar() != null) {
                        prepareBottomTabs(topTemplate.getTabbar(), BottomTabEvent.Companion.getFROM_CACHE());
                    }
                }
            }
            List<ItemDeal> list = new ArrayList();
            if (!TextUtils.isEmpty(youxuanJson)) {
                YouxuanResp youxuanResp = null;
                try {
                    youxuanResp = parser.fromJson(youxuanJson, YouxuanResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean hasYx = youxuanResp != null && youxuanResp.getData() != null;
                if (hasYx) {
                    List<YouxuanModel> youxuanList = youxuanResp.getData();
                    youxuanCount = youxuanList.size();
                    for (int i = 0; i < youxuanList.size(); ++i) {
                        YouxuanModel youxuanModel = youxuanList.get(i);
                        ItemDeal deal = new ItemDeal();
                        deal.setView_type(-4);
                        youxuanModel.setIndex(i);
                        deal.setYouxuanModel(youxuanModel);
                        list.add(deal);
                    }
                }
            }
            if (!TextUtils.isEmpty(dealListJson)) {
                DealListMainResp dealResp = null;
                try {
                    dealResp = parser.fromJson(dealListJson, DealListMainResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    PreferenceHelper.getInstance().remove("sp_home_list_v3");
                }
                if (dealResp != null && dealResp.getData() != null) {
                    dealCount = dealResp.getData().getCount();
                    if (dealCount != 0) {
                        view.setDealCount(dealCount);
                    }
                    ArrayList<ItemDeal> dealItems = dealResp.getData().getObjects();
                    if (dealItems != null) {
                        addHeaderPlaceholder(dealItems);
                        list.addAll(dealItems);
                    }
                }
            }
            // Replaces the list wholesale and leaves pageNum untouched, unlike appendDealsOf.
            deals.clear();
            deals.addAll(list);
            if (view != null) {
                view.refreshList();
            }
        } else if (view != null) {
            view.showNoCache();
        }
    }

    @Override
    public void loadCurrentPage() {
        // Requests pageNum without a counter, so handleCountDown is not called and the screen
        // state is not re-chosen.
        loadPage(pageNum, null);
    }

    /**
     * On the home tab, a successful response and its tab bar are saved to preferences on the io
     * thread for loadFromCache. On the main thread the template is kept for isTemplateEmpty, shown
     * if it has banner or operate content, and its tab bar is prepared. Success or error, the
     * counter is decreased once.
     */
    public void loadBanner(final CountDown countDown) {
        Observable<BannerOperateMainResp> request = ApiClient.getInstance().getMainService()
                .getBanners(channelId)
                .flatMap((Function<BannerOperateMainResp, Observable<BannerOperateMainResp>>) operateResp -> {
                    if (homeTab && operateResp != null && operateResp.isSuccess()) {
                        Gson parser = new Gson();
                        String cached = parser.toJson(operateResp);
                        PreferenceHelper.getInstance().putString("sp_banner_operate", cached);
                        if (operateResp.getResult() != null
                                && operateResp.getResult().getTabbar() != null) {
                            String bottomTabJson = parser.toJson(operateResp.getResult().getTabbar());
                            PreferenceHelper.getInstance().putString("bottom_tab_info_200", bottomTabJson);
                        }
                    }
                    return Observable.just(operateResp);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<BannerOperateMainResp> observer = new DisposableObserver<BannerOperateMainResp>() {
            @Override
            public void onNext(BannerOperateMainResp resp) {
                if (resp != null && resp.isSuccess() && view != null) {
                    TemplateInterfaceModel result = resp.getResult();
                    // Replaced even by a null result, which makes isTemplateEmpty true.
                    templateModel = result;
                    if (result != null) {
                        if (result.hasBanner() || result.hasOperate()) {
                            view.showTemplate(resp.getResult());
                        }
                        if (result.getTabbar() != null) {
                            prepareBottomTabs(result.getTabbar(), BottomTabEvent.Companion.getFROM_NET());
                        }
                    }
                }
                if (countDown != null) {
                    handleCountDown(countDown);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (countDown != null) {
                    handleCountDown(countDown);
                }
            }

            @Override
            public void onComplete() {}
        };
        request.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * For a passport login, active reminder ids are loaded into RemindManager before page 1 is
     * reloaded, so deals carry current reminder flags. Logged-out users, failed calls and
     * unsuccessful responses go straight to the reload.
     */
    public final void loadRemindList(final CountDown countDown) {
        if (AccountManager.instance().isPassportLogin()) {
            Observable<RemindListResp> request = ApiClient.getInstance().getMainService()
                    .getActiveRemindIds()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            DisposableObserver<RemindListResp> observer = new DisposableObserver<RemindListResp>() {
                @Override
                public void onNext(RemindListResp resp) {
                    if (resp != null && resp.isSuccess()) {
                        try {
                            RemindManager.getInstance().setReminders(resp.getResult());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    reloadFirstPage(countDown);
                }

                @Override
                public void onError(Throwable e) {
                    reloadFirstPage(countDown);
                }

                @Override
                public void onComplete() {}
            };
            request.subscribe(observer);
            compositeDisposable.add(observer);
        } else {
            reloadFirstPage(countDown);
        }
    }

    public final void reloadFirstPage(CountDown countDown) {
        // Reset first so appendDealsOf clears the list before adding page 1.
        pageNum = 1;
        loadPage(1, countDown);
    }

    @Override
    public boolean hasNextPage() {
        return hasNext;
    }

    public boolean isLoadingMore() {
        // pageNum is the page being requested, so while page 3 loads it is 3 and the footer
        // finishes as load-more.
        return pageNum > 1;
    }

    public void refreshLoadingFooter() {
        if (isLoadingMore()) {
            view.finishLoadMore();
        } else {
            view.finishRefresh();
        }
    }

    /**
     * The next loadCurrentPage loads page 1 again, which then replaces the list.
     */
    @Override
    public void reset() {
        pageNum = 1;
    }

    /**
     * Position of the first youxuan row in the deals, or -1 when there is none.
     */
    @Override
    public int findYouxuanPosition() {
        for (int i = 0; i < deals.size(); i++) {
            if (deals.get(i).getView_type() == -4) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<ItemDeal> getDeals() {
        return deals;
    }

    @Override
    public boolean isGridMode() {
        return gridMode;
    }

    /**
     * Ends the refresh or load-more indicator. A failure marker appears only when rows are already
     * on screen; an empty list gets its state from handleCountDown when a counter was passed. When
     * offline, a network error toast is also shown.
     */
    public void showLoadError() {
        refreshLoadingFooter();
        if (!isDealsEmpty()) {
            view.showLoadFailed();
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(context, com.telvodor.tiaotiaoandroid.R.string.label_net_error1);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Blocks the calling thread for up to 15 seconds; any failure, timeout included, returns null.
     * prepareBottomTabs calls it on the io scheduler, since Glide's blocking get rejects the main
     * thread.
     */
    public final Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context).asBitmap().load(url).submit().get(15L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void toggleGrid() {
        // Grid mode flips only when the view accepts the switch, and then the has-more and no-more
        // footer is applied again to the new layout.
        boolean ok = view.switchLayout(!gridMode);
        if (ok) {
            gridMode = !gridMode;
            view.setHasMore(hasNext);
            if (!hasNext && !isDealsEmpty()) {
                view.showNoMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshPage() {
        view.prepareRefresh();
        loadCurrentPage();
    }

    @Override
    public int getTotalCount() {
        // Counts the rows ahead of the deals, placeholder plus youxuan rows; for example 1 + 3 =
        // 4.
        return headerCount + youxuanCount;
    }

    @Override
    public int getYouxuanCount() {
        return youxuanCount;
    }

    @Override
    public int getFooterCount() {
        // One row for a non-empty template plus one per youxuan row; for example, a template and 3
        // youxuan rows give 4.
        int footer = 0;
        if (!isTemplateEmpty()) {
            footer += 1;
        }
        if (youxuanCount > 0) {
            footer += youxuanCount;
        }
        return footer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAccountChange(EventUserIdentity event) {
        if (view != null) {
            view.onUserIdentityChanged(AccountManager.instance().isEmbUser());
        }
        // Retries the full refresh only if nothing has loaded yet and no page load is running.
        if (!hasLoaded && !loading) {
            refreshAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNetChange(NetChangeEvent event) {
        // Only a regained connection acts: the footer is restored, and refreshAll runs again if
        // nothing has loaded and no load is running.
        if (event.getHasNet()) {
            if (view != null) {
                view.setHasMore(hasNext);
            }
            if (!hasLoaded && !loading) {
                refreshAll();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPidChange(PidChangeEvent event) {
        if (view != null) {
            view.onPidChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemindChange(RemindChangeEvent event) {
        // Updates reminder flags of rows whose id is among the event's canceled or added ids, and
        // refreshes the list once if any changed. An id in both sets ends up set, since added is
        // applied second.
        int hasChange = 0;
        for (ItemDeal item : deals) {
            String id = item.getId();
            if (event.getCanceled().contains(id)) {
                item.setRemindSet(false);
                hasChange = 1;
            }
            if (event.getAdded().contains(id)) {
                item.setRemindSet(true);
                hasChange = 1;
            }
        }
        if (hasChange != 0) {
            view.refreshList();
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventGridListToggle(GridToggleEvent event) {
        toggleGrid();
    }

    /**
     * Result of one page request: deals and youxuan rows plus the counters loadPage reads. It has
     * content when either the deal data or the youxuan part succeeded. Each setter returns the
     * value it stored.
     */
    public static class DealPage {
        public boolean hasNext = false;
        public int count = 0;
        public List<ItemDeal> youxuanDeals = new ArrayList();
        public List<ItemDeal> deals = new ArrayList();
        public boolean hasData = false;
        public boolean hasYouxuan = false;

        public DealPage() {}

        public final boolean hasContent() {
            return this.hasData || this.hasYouxuan;
        }

        public static boolean hasAnyContent(DealPage page) {
            return page.hasContent();
        }

        public static boolean getHasNext(DealPage page) {
            return page.hasNext;
        }

        public static int getCount2(DealPage page) {
            return page.count;
        }

        public static List getYouxuanDeals(DealPage page) {
            return page.youxuanDeals;
        }

        public static List getDeals(DealPage page) {
            return page.deals;
        }

        public static boolean hasData(DealPage page) {
            return page.hasData;
        }

        public static boolean setHasData(DealPage page, boolean flag) {
            page.hasData = flag;
            return flag;
        }

        public static boolean setHasYouxuan(DealPage page, boolean flag) {
            page.hasYouxuan = flag;
            return flag;
        }

        public static int setCount(DealPage page, int v) {
            page.count = v;
            return v;
        }

        public static boolean setHasNext(DealPage page, boolean flag) {
            page.hasNext = flag;
            return flag;
        }
    }
}
