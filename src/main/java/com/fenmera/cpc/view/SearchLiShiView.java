/*
 * Shows the user's saved search history as tappable chips in a flow layout, under a title row that
 * ends in an icon which calls clearHistory. The constructor inflates the layout, builds the title
 * row, and then loads history from the preference string "search_string". That string is a
 * semicolon-separated list with the newest term last. Tapping a chip opens the search result
 * screen for that term and finishes the host activity. The activity is taken from the context only
 * when that context is an Activity.
 */
package com.fenmera.cpc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.activity.SearchResultActivity2;

import unnamed.AppSetup;
import unnamed.PreferenceHelper;
import unnamed.StringUtil;

public class SearchLiShiView extends LinearLayout {
    public Activity activity;
    public LinearLayout titleLayout;
    public FlowLayout flowLayout;

    public interface ClearHistoryListener {
    }

    public class HistoryItemView extends RelativeLayout {
        public HistoryItemView(Context context, String content) {
            super(context);
            bind(content);
        }

        @SuppressLint({"SetTextI18n"})
        public void bind(String content) {
            // Inflates the item layout into this view itself, so each item holds its own copy of
            // the row.
            LayoutInflater.from(getContext()).inflate(R.layout.layer_searchlishi_new_item, this);
            View view = findViewById(R.id.lishi_search_item);
            TextView textView = (TextView) findViewById(R.id.tv_search_lishi_item);
            String str = "";
            // Concatenating with an empty string turns a null content into the text "null".
            textView.setText(str + content);
        }
    }

    public void setClearSearchHistory(ClearHistoryListener clearHistoryListener) {
    }

    public final void addTitleViews() {
        // The title row must exist in the inflated layout, so the constructor calls this only
        // after inflating.
        titleLayout = (LinearLayout) findViewById(R.id.title_search_sousuo_lishi);
        titleLayout.addView(createTitleView());
        titleLayout.addView(createClearButton());
    }

    public final TextView createTitleView() {
        TextView textView = new TextView(activity);
        // Unit 2 is scaled pixels, so the 12 follows the user's font size. Gravity 3 left-aligns,
        // and the weight of 1 pushes the clear icon to the far end of the row.
        textView.setTextSize(2, 12.0f);
        textView.setTextColor(Color.parseColor("#333333"));
        LayoutParams params = new LayoutParams(-2, -2);
        params.bottomMargin = AppSetup.dpToPx(activity, 3.5f);
        params.gravity = 3;
        params.weight = 1.0f;
        textView.setLayoutParams(params);
        textView.setPadding(10, 15, 0, 0);
        textView.setGravity(3);
        textView.setText("搜索历史");
        return textView;
    }

    public final ImageView createClearButton() {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.search_clear_history);
        // A fixed width of 100 pixels and full row height. Gravity 17 centres the icon both ways.
        LayoutParams params = new LayoutParams(100, -1);
        params.bottomMargin = AppSetup.dpToPx(activity, 2.5f);
        params.gravity = 17;
        imageView.setLayoutParams(params);
        imageView.setPadding(0, 15, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearClicked(SearchLiShiView.this);
            }
        });
        return imageView;
    }

    public SearchLiShiView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Inflation must come before addTitleViews and loadHistory, because both look up children
        // of the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layer_search_view_sousuo_lishi, this);
        addTitleViews();
        loadHistory();
    }

    public SearchLiShiView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void loadHistory() {
        flowLayout = (FlowLayout) findViewById(R.id.layer_search_lishi_flowlayout);
        String read = PreferenceHelper.getInstance().getString("search_string");
        // With no saved history, the title row is hidden and no chips are added.
        if (StringUtil.isEmpty(read)) {
            setTitleOfZhidesou(false);
            return;
        }
        // For example, "a;b;c" gives three entries, and c, stored last, becomes the first chip.
        String[] parts = read.split(";");
        String[] entries = parts;
        if (entries != null) {
            int length = entries.length;
            if (length > 0) {
                // Newest entries are stored last; show at most 10, newest first
                int groups = length > 10 ? 10 : length;
                for (int i = 0; i < groups; i++) {
                    // Stops at the first empty entry, such as one produced by a doubled separator,
                    // so older entries after it are not shown.
                    if (StringUtil.isEmpty(entries[length - 1 - i])) {
                        return;
                    }
                    // Copied into an effectively final local so the click lambda can capture it.
                    String s = entries[length - 1 - i];
                    RelativeLayout itemView = new HistoryItemView(getContext(), entries[length - 1 - i]);
                    FlowLayout.FlowLayoutParams lp = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(lp);
                    // Searches with the captured term. Any exception from starting the search is
                    // printed and otherwise ignored.
                    itemView.setOnClickListener(v -> {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                doSearch(s);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                    });
                    flowLayout.addView(itemView);
                }
            }
        }
    }


    public final void clearHistory() {
    }

    public int getFlowLayoutChildCount() {
        // Returns 0 until loadHistory has looked up the flow layout.
        if (flowLayout == null) {
            return 0;
        }
        return flowLayout.getChildCount();
    }

    public void doSearch(String keywords) {
        // Passes -1 as the third argument. Finishing the current activity removes it from the back
        // stack, so going back from the results screen does not return here.
        SearchResultActivity2.start(activity, keywords, -1);
        activity.finish();
    }

    public void setTitleOfZhidesou(boolean b) {
        // Only toggles the title row; the chips stay as they are.
        if (b) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
    }

    public static void onClearClicked(SearchLiShiView activity) {
        activity.clearHistory();
    }
}
