/*
 * Connects SearchFragment's @BindView fields and @OnClick method to the views of its inflated
 * layout; ButterKnife.bind in SearchFragment.onCreateView constructs it. The constructor resolves
 * each required id under source, casts it to the field's type and assigns it on the fragment. Five
 * views get debouncing listeners that all call target.onClick: back, delete text, search, delete
 * history and help. unbind later nulls the sixteen fields and may run only once.
 */
package com.fenmera.cpc.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import co.lujun.androidtagview.TagContainerLayout;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.ObservableScrollView;
import com.fenmera.cpc.view.SearchLiShiView;
import com.fenmera.cpc.view.SearchZhiDeSouView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which throws if it finds it already null.
     */
    private SearchFragment target;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and then given a listener on the same instance.
        View view = Utils.findRequiredView(source, R.id.back_ib, "field 'mBackIb' and method 'onClick'");
        target.mBackIb = Utils.castView(view, R.id.back_ib, "field 'mBackIb'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mSearchTopLL = Utils.findRequiredViewAsType(source, R.id.search_entry_top_ll, "field 'mSearchTopLL'", LinearLayout.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
        // view2 is reused for every later clickable view; the listeners use the final target
        // parameter, so reassigning the variable does not touch listeners already set.
        View view2 = Utils.findRequiredView(source, R.id.delete_text_iv, "field 'mDeleteTextIv' and method 'onClick'");
        target.mDeleteTextIv = Utils.castView(view2, R.id.delete_text_iv, "field 'mDeleteTextIv'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onClick'");
        target.mSearchTv = Utils.castView(view2, R.id.search_tv, "field 'mSearchTv'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // A missing id or a view of another type makes the lookup throw with the field named in
        // the message, so the layout must define every id bound here.
        target.mContentLeftSv = Utils.findRequiredViewAsType(source, R.id.content_left_sv, "field 'mContentLeftSv'", ScrollView.class);
        target.mAllSearchTag = Utils.findRequiredViewAsType(source, R.id.all_search_tag, "field 'mAllSearchTag'", TagContainerLayout.class);
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'mBannerLayout'", LinearLayout.class);
        target.mHistoryTag = Utils.findRequiredViewAsType(source, R.id.history_tag, "field 'mHistoryTag'", TagContainerLayout.class);
        view2 = Utils.findRequiredView(source, R.id.delete_history_iv, "field 'mDeleteHistoryIv' and method 'onClick'");
        target.mDeleteHistoryIv = Utils.castView(view2, R.id.delete_history_iv, "field 'mDeleteHistoryIv'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mAllSearchTitleTv = Utils.findRequiredViewAsType(source, R.id.all_search_title_tv, "field 'mAllSearchTitleTv'", TextView.class);
        target.mHistoryTitleLL = Utils.findRequiredViewAsType(source, R.id.history_title_ll, "field 'mHistoryTitleLL'", LinearLayout.class);
        target.mSearchHistoryView = Utils.findRequiredViewAsType(source, R.id.search_worth_history, "field 'mSearchHistoryView'", SearchLiShiView.class);
        target.mSearchZhiDeSouView = Utils.findRequiredViewAsType(source, R.id.search_worth_hot, "field 'mSearchZhiDeSouView'", SearchZhiDeSouView.class);
        target.mLayerSearchPageZhidesouContainer = Utils.findRequiredViewAsType(source, R.id.layer_search_page_zhidesou_container, "field 'mLayerSearchPageZhidesouContainer'", ObservableScrollView.class);
        target.mSearchRecommendListView = Utils.findRequiredViewAsType(source, R.id.lv_searchpage_recommend_list, "field 'mSearchRecommendListView'", ListView.class);
        // The help view backs no field, so it is looked up and given its listener in one
        // expression.
        Utils.findRequiredView(source, R.id.help, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind throws IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as used.
        this.target = null;

        // Nulling the fields releases the fragment's references to its views; after this the
        // fragment must not use them until it is bound again, or it will hit a
        // NullPointerException.
        target.mBackIb = null;
        target.mSearchTopLL = null;
        target.mContentEt = null;
        target.mDeleteTextIv = null;
        target.mSearchTv = null;
        target.mContentLeftSv = null;
        target.mAllSearchTag = null;
        target.mBannerLayout = null;
        target.mHistoryTag = null;
        target.mDeleteHistoryIv = null;
        target.mAllSearchTitleTv = null;
        target.mHistoryTitleLL = null;
        target.mSearchHistoryView = null;
        target.mSearchZhiDeSouView = null;
        target.mLayerSearchPageZhidesouContainer = null;
        target.mSearchRecommendListView = null;
    }
}
