/*
 * Fragment showing a list of messages of one numeric type, driven by an ItemListSource presenter
 * and displayed through a MsgAdapter. newInstance stores the title and type in the argument
 * Bundle. onCreate reads them back and builds a component from a module that gets the host
 * activity, this fragment three times and the type, then injects into this fragment.
 * onActivityCreated sets the title, shows loading and starts the first refresh. After that, paging
 * and error callbacks go to the presenter, footer changes go to the adapter, and onResume and
 * onPause report analytics page start and end under a name chosen by type.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.telvodor.tiaotiaoandroid.R;
import com.umeng.analytics.MobclickAgent;
import com.fenmera.cpc.main.msgcenter.fragment.BaseLoadFragment;
import com.fenmera.cpc.main.msgcenter.model.MsgItem;
import com.fenmera.cpc.view.ErrorView;

public class MsgListFragment
        extends BaseLoadFragment<ItemListSource>
        implements ResponseListener, ErrorHandler, LoadMoreFooter.FooterListener {

    public ItemListSource presenter;
    public MsgAdapter adapter;
    public int type;
    public String title;

    /**
     * Type and title travel in the arguments under "extra_type" and "extra_title", which is what
     * onCreate reads back.
     */
    public static MsgListFragment newInstance(String title, int type) {
        MsgListFragment fragment = new MsgListFragment();
        Bundle data = new Bundle();
        data.putString("extra_title", title);
        data.putInt("extra_type", type);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Hands out the adapter field as it stands; no adapter is built here.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike retryLoad, which calls presenter.retry, this shows the loading view again and reloads
     * from the start with refresh.
     */
    @Override
    public void onErrorRetry() {
        showLoading();
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public ItemListSource createPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(ItemListSource presenter) {
        this.presenter = presenter;
    }

    /**
     * Only hit 1 or hit 3 with a non-empty url opens the url through SchemeRouter, and both do the
     * same thing; any other hit, or a null or empty url, is ignored.
     */
    public final void openHitUrl(int hit, String url) {
        if (hit == 1 && !TextUtils.isEmpty(url)) {
            SchemeRouter.open(getHostActivity(), url);
        } else if (hit == 3 && !TextUtils.isEmpty(url)) {
            SchemeRouter.open(getHostActivity(), url);
        }
    }

    @Override
    public void retryLoad() {
        presenter.retry();
    }

    @Override
    public void showEmpty() {
        mLECView.showError(ErrorView.ErrorType.Message);
    }

    @Override
    public void hideLoading() {
        adapter.setFooterState(LoadMoreFooter.FooterState.ERR);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Falls back to the msg_mine string when no title was passed; the first refresh runs here,
        // after onCreate has performed injection.
        setTopBarTitle(TextUtils.isEmpty(title) ? getHostActivity().getString(R.string.msg_mine) : title);
        showLoading();
        presenter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Needs arguments set as newInstance does; a missing type reads as 0, which matches no
        // analytics case in onResume or onPause.
        type = getArguments().getInt("extra_type", 0);
        title = getArguments().getString("extra_title");
        // The module gets the host activity, this fragment in three argument positions and the
        // type, and the built component then injects into this fragment.
        DaggerComponent.Builder builder = DaggerComponent.builder();
        builder.setModule(new MsgComponentModule(getHostActivity(), this, this, type, this));
        builder.build().inject(this);

        setBackTopEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Types 1 to 4 each end the page name that onResume started for the same type, so the two
        // switches must stay in step; other types record nothing.
        switch (type) {
            case 1:
                MobclickAgent.onPageEnd("MsgSysFragment");
                break;
            case 2:
                MobclickAgent.onPageEnd("MsgSaleFragment");
                break;
            case 3:
                MobclickAgent.onPageEnd("MsgOrderFragment");
                break;
            case 4:
                MobclickAgent.onPageEnd("MsgRecommFragment");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (type) {
            case 1:
                MobclickAgent.onPageStart("MsgSysFragment");
                break;
            case 2:
                MobclickAgent.onPageStart("MsgSaleFragment");
                break;
            case 3:
                MobclickAgent.onPageStart("MsgOrderFragment");
                break;
            case 4:
                MobclickAgent.onPageStart("MsgRecommFragment");
                break;
        }
    }

    @Override
    public void retry() {
        // Only moves the footer to LOADING and makes no presenter call itself.
        if (adapter != null) {
            adapter.setFooterState(LoadMoreFooter.FooterState.LOADING);
        }
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // Clicks on anything other than a MsgItem are ignored.
        if (obj instanceof MsgItem) {
            openHitUrl(((MsgItem) obj).getHit(), ((MsgItem) obj).getUrl());
        }
    }
}
