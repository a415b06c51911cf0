/*
 * Drives the main tab screen: it fetches categories, a floating-window entry, the unread message
 * count and the search hint as ApiClient observables run on the io scheduler and delivered on the
 * main thread, then pushes the results to the MainTabView. Categories can first come from JSON
 * saved in preferences under "cate_str" and are then replaced by the network list, which is
 * written back to that key. Login and push events arriving over EventBus refresh the unread count.
 * Every subscription is added to compositeDisposable, and the EventBus registration made in the
 * constructor is undone only in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.usercenter.pojo.event.EventUserIdentity;
import com.fenmera.cpc.main.msgcenter.model.resp.MsgCheckNewResp;
import com.fenmera.cpc.model.Category;
import com.fenmera.cpc.model.event.PushArrivedEvent;
import com.fenmera.cpc.model.resp.CateResp;
import com.fenmera.cpc.model.resp.HomeSearchResp;
import com.fenmera.cpc.model.resp.SuspensionResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import kotlin.Unit;

public class MainTabPresenter extends BasePresenter2 {
    /**
     * One list instance handed out by getCategories; both loaders clear and refill it in place, so
     * anyone holding the reference sees the new contents.
     */
    public List<Category> categories = new ArrayList<>();
    /**
     * Set true only by a successful network load; a cache load leaves it untouched and a network
     * error resets it to false.
     */
    public boolean categoriesLoaded = false;
    /**
     * Last floating-window data from a successful response; a later failed or empty response hides
     * the view but leaves this old value in place.
     */
    public SuspensionResp.Suspension suspension;
    public MainTabView view;

    public interface MainTabView {
        void onCategoriesChanged();

        void setSuspensionVisible(boolean visible);

        void showLoadError();

        void showNetworkError();

        void setUnreadCount(int cnt);

        void setSearchPlaceholder(String text);
    }

    /**
     * The context argument is not stored. Because of the EventBus registration, each instance must
     * reach onDestroy or the bus keeps referencing it.
     */
    public MainTabPresenter(Context context, MainTabView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventUserIdentity identity) {
        // Login triggers a fresh unread-count request; logout zeroes the badge directly, since
        // checkNewMessages returns early once no passport login exists.
        if (identity.isLoginIn()) {
            checkNewMessages();
        } else if (identity.isLogOut()) {
            if (view != null) {
                view.setUnreadCount(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PushArrivedEvent event) {
        if(event!=null){
            checkNewMessages();
        }
    }

    /**
     * Lets the view show the last saved list without a network round trip, for example before
     * loadCategories answers; a blank value or malformed JSON leaves categories as they are, with
     * the parse error only printed. The view is used without a null check.
     */
    public void loadCategoriesFromCache() {
        String result = PreferenceHelper.getInstance().getString("cate_str");
        if (!TextUtils.isEmpty(result)) {
            try {
                List<Category> categoryList = new Gson().fromJson(result, new TypeToken<List<Category>>() {
                }.getType());
                if (categoryList != null) {
                    categories.clear();
                    categories.addAll(categoryList);
                    view.onCategoriesChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadCategories() {
        DisposableObserver<CateResp> observer = new DisposableObserver<CateResp>() {

            @Override
            // 处理成功回调
            public void onNext(CateResp value) {
                // A failed or null result changes nothing: the old list stays and neither the
                // cache nor the timestamp is written.
                if (value.isSuccess() && value.getResult() != null) {
                    categoriesLoaded = true;
                    categories.clear();
                    categories.addAll(value.getResult());
                    try {
                        // The list is saved in the same JSON shape that loadCategoriesFromCache
                        // parses; a serialization failure skips the save but still notifies the
                        // view.
                        String categoriesJson = new Gson().toJson(categories);
                        PreferenceHelper.getInstance().putString("cate_str", categoriesJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    view.onCategoriesChanged();
                    // Records when the last successful load happened under "sp_cate_list"; nothing
                    // in this class reads it back.
                    PreferenceHelper.getInstance().putLong("sp_cate_list", System.currentTimeMillis());
                }
            }

            // 处理异常回调
            @Override
            public void onError(Throwable throwable) {
                LogUtil.error("MainTabPresenter", "getCategories error", throwable);
                categoriesLoaded = false;
                // The message chosen depends on connectivity, and whether it is shown at all is
                // handed to CategoryCacheKt.ifNoCategories through the callback.
                if (!NetworkUtil.isNetworkAvailable()) {
                    CategoryCacheKt.ifNoCategories(() -> {
                        view.showNetworkError();
                        return Unit.INSTANCE;
                    });
                } else {
                    CategoryCacheKt.ifNoCategories(() -> {
                        view.showLoadError();
                        return Unit.INSTANCE;
                    });
                }
            }

            // 处理完成回调
            @Override
            public void onComplete() {

            }
        };
        // Work runs on the io scheduler and callbacks on the main thread because onNext touches
        // the view; the observer is added to compositeDisposable so the base presenter holds it.
        ApiClient.getInstance().getMainService().getTags().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add(observer);
    }

    public void loadSuspension() {
        LogUtil.debug("MainTabPresenter", "getSuspension");
        DisposableObserver<SuspensionResp> observer = new DisposableObserver<SuspensionResp>() {
            @Override
            public void onNext(SuspensionResp value) {
                LogUtil.debug("MainTabPresenter", "suspensionMain = " + value.toString());
                // A successful response with data stores it and shows the entry; anything else,
                // including an error below, hides it.
                if (value.isSuccess() && value.getResult() != null) {
                    suspension = value.getResult();
                    view.setSuspensionVisible(true);
                } else {
                    view.setSuspensionVisible(false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.debug("MainTabPresenter", "getSuspension error ");
                throwable.printStackTrace();
                view.setSuspensionVisible(false);
            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().getMainService().getFloatingWindow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer);
    }

    public SuspensionResp.Suspension getSuspension() {
        return suspension;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public boolean isCategoriesLoaded() {
        return categoriesLoaded;
    }

    /**
     * Sends no request when not logged in; errors are ignored, so the last badge count stays on
     * screen.
     */
    public void checkNewMessages() {
        if (!AccountManager.instance().isPassportLogin()) {
            return;
        }
        DisposableObserver<MsgCheckNewResp> observer = new DisposableObserver<MsgCheckNewResp>() {
            @Override
            public void onNext(MsgCheckNewResp resp) {
                if (resp.isSuccessNew() && resp.getData() != null) {
                    view.setUnreadCount(resp.getData().getUnread_num());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().getMainService().hasNewMessage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add(observer);
    }

    public void loadSearchPlaceholder() {
        DisposableObserver<HomeSearchResp> observer = new DisposableObserver<HomeSearchResp>() {
            @Override
            public void onNext(HomeSearchResp resp) {
                // Only a non-empty placeholder replaces the hint, so an empty, failed or erroring
                // response keeps whatever text the view already shows.
                if (resp != null && resp.isSuccess() && resp.getData() != null && !TextUtils.isEmpty(resp.getData().getPlaceholder())) {
                    view.setSearchPlaceholder(resp.getData().getPlaceholder());
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient.getInstance().getMainService().getSearchConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add(observer);
    }


}
