/*
 * Shows the user's recently browsed deals in a dialog pinned to the top of the window. The
 * constructor stores the context and creates an empty deal list. When the dialog is first created,
 * onCreate inflates and binds the layout, sizes the window and attaches a pager adapter over that
 * list. setupPager then reads a stored ID string from preferences. If the string is not empty,
 * loadHistory fetches the deals on an IO thread and updates the views on the main thread. Tapping
 * a card opens its detail page and closes the dialog, and a pending request is disposed when the
 * window detaches.
 */
package com.fenmera.cpc.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.TaoDeal;
import com.fenmera.cpc.model.resp.HistoryResp;
import com.fenmera.cpc.view.multiviewpager.view.MultiViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.TaobaoTradeHelper;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.HistoryPageTransformer;
import unnamed.HistoryPagerAdapter;
import unnamed.PreferenceHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResponseObserver;
import unnamed.AppSetup;
import unnamed.StringUtil;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class DetailBrowseHistorySimpleDialog extends Dialog implements DetailBrowseHistoryItemView.ItemClickListener {

    /**
     * Used to inflate the layout, passed to AppSetup.dpToPx, and, when it is an Activity, used to
     * open a deal's detail page.
     */
    private Context context;
    /**
     * Shared by every adapter the dialog creates and by onItemClick. Loaded deals are appended
     * here, so positions passed to onItemClick index into this list.
     */
    private List<TaoDeal> deals;
    private HistoryPagerAdapter adapter;
    /**
     * Holds the history request so onDetachedFromWindow can cancel it.
     */
    private CompositeDisposable subscription = new CompositeDisposable();

    @BindView(R.id.btn_footerhistory_dialog_shouye)
    TextView btnFooterhistoryDialogShouye;
    @BindView(R.id.btn_footerhistory_dialog_xiaoxi)
    RelativeLayout btnFooterhistoryDialogXiaoxi;
    @BindView(R.id.btn_footerhistory_dialog_shoucang)
    TextView btnFooterhistoryDialogShoucang;
    @BindView(R.id.btn_footerhistory_dialog_jiucuo)
    TextView btnFooterhistoryDialogJiucuo;
    @BindView(R.id.pager_footerhistory_dialog)
    MultiViewPager mHistoryPager;
    @BindView(R.id.img_footerhistory_nodata)
    ImageView imgFooterhistoryNodata;
    @BindView(R.id.tv_footerhistory_num)
    TextView tvFooterhistoryNum;
    @BindView(R.id.loading_view_large)
    LinearLayout mLoadingView;
    @BindView(R.id.deal_detail_title_redpoint)
    ImageView dealDetailTitleRedpoint;
    @BindView(R.id.detail_footerhistory_dialog_main)
    LinearLayout detailFooterhistoryDialogMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutInflater.from(context).inflate(R.layout.detail_browsehistory_dialog, null));
        // Must come after setContentView, since binding looks the views up in the dialog's
        // content.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Width comes from AppSetup.getScreenWidth and height is 290dp converted to pixels. The
        // window is anchored to the top and animated with the detailTopDialog style.
        Window windoww = getWindow();
        WindowManager.LayoutParams lp = windoww.getAttributes();
        lp.width = AppSetup.getScreenWidth();
        lp.height = AppSetup.dpToPx(context, 290.0F);
        windoww.setAttributes(lp);
        windoww.setGravity(Gravity.TOP);
        windoww.setWindowAnimations(R.style.detailTopDialog);

        // The adapter starts over the still empty list, so the pager has one before the request
        // returns; handleResult swaps in a new one after loading.
        adapter = new HistoryPagerAdapter(deals, this);
        mHistoryPager.setAdapter(adapter);
        setupPager();
    }

    private void setupPager() {
        mHistoryPager.setPageTransformer(true, new HistoryPageTransformer());
        mHistoryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The counter is 1-based: with five deals, selecting position 2 shows "(3/5)".
                // With no deals the counter is left as it is.
                if (deals.size() == 0) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }
                tvFooterhistoryNum.setText("(" + (position + 1) + "/" + deals.size() + ")");
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //查看浏览历史
        String taobaoIds = PreferenceHelper.getInstance().getString("browse_history_footprint");
        // An empty stored ID string means there is nothing to request: the no-data image replaces
        // the pager, and neither the request nor the red dot update runs.
        if (StringUtil.isEmpty(taobaoIds)) {
            imgFooterhistoryNodata.setVisibility(View.VISIBLE);
            mHistoryPager.setVisibility(View.GONE);
        } else {
            loadHistory(taobaoIds);
            int currentMessageCount = PreferenceHelper.getInstance().getInt("current_message_count");
            showRedPoint(currentMessageCount);
        }
    }

    private void loadHistory(String taobaoIds) {
        // The loading view is hidden again by handleResult or onError; onComplete leaves it as it
        // is.
        mLoadingView.setVisibility(View.VISIBLE);
        // The request runs on the IO scheduler and its results arrive on the main thread, which
        // the view updates below require.
        subscription.add(ApiClient.getInstance().getMainService().getHistory(taobaoIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<HistoryResp>() {
                    @Override
                    public void onNext(HistoryResp t) {
                        handleResult(t);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        imgFooterhistoryNodata.setVisibility(View.VISIBLE);
                        mHistoryPager.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.GONE);
                    }

                    public void handleResult(HistoryResp resp) {
                        // Hidden first, so every outcome below, success or failure, clears the
                        // loading view.
                        mLoadingView.setVisibility(View.GONE);

                        // A failed response or a null result shows the no-data image, just as an
                        // error does.
                        if (!resp.isSuccess() || null == resp.getResult()) {
                            imgFooterhistoryNodata.setVisibility(View.VISIBLE);
                            mHistoryPager.setVisibility(View.GONE);
                            return;
                        }

                        List<TaoDeal> taoDealList = resp.getResult();

                        if (taoDealList == null || taoDealList.size() <= 0) {
                            imgFooterhistoryNodata.setVisibility(View.VISIBLE);
                            mHistoryPager.setVisibility(View.GONE);
                        } else {
                            // Deals are appended to the shared list and the counter is reset to
                            // the first page, e.g. "(1/4)" for four deals. A fresh adapter is then
                            // set so the pager rebuilds its pages.
                            deals.addAll(taoDealList);
                            tvFooterhistoryNum.setText("(1" + "/" + deals.size() + ")");
                            adapter = new HistoryPagerAdapter(deals, DetailBrowseHistorySimpleDialog.this);
                            mHistoryPager.setAdapter(adapter);
                        }
                    }
                }));
    }

    /**
     * Sets the context and the empty list that onCreate and setupPager rely on.
     */
    protected DetailBrowseHistorySimpleDialog(Context context) {
        super(context);
        this.context = context;
        this.deals = new ArrayList<>();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing cancels a request still in flight, so its callbacks cannot touch the views
        // after the dialog leaves the screen.
        if (subscription != null) subscription.dispose();
    }

    /**
     * 显示红点
     */
    public void showRedPoint(int unReadCount) {
        // Any positive count shows the dot; zero or a negative count hides it.
        if (unReadCount > 0) {
            dealDetailTitleRedpoint.setVisibility(View.VISIBLE);
        } else {
            dealDetailTitleRedpoint.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_footerhistory_dialog_shouye, R.id.btn_footerhistory_dialog_xiaoxi, R.id.btn_footerhistory_dialog_shoucang, R.id.btn_footerhistory_dialog_jiucuo})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_footerhistory_dialog_shouye://首页
                break;
            case R.id.btn_footerhistory_dialog_xiaoxi://消息
                break;
            case R.id.btn_footerhistory_dialog_shoucang://收藏

                break;
            case R.id.btn_footerhistory_dialog_jiucuo://纠错

                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(int position) {
        // The detail page opens only when the context is an Activity, and the dialog is dismissed
        // either way. position must be a valid index into deals.
        if (context != null && context instanceof Activity) {
            TaobaoTradeHelper.openDetailPage((Activity) context, deals.get(position).getTaobao_id());
        }
        dismiss();
    }


}
