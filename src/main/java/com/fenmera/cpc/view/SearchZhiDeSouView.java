/*
 * Shows popular searches as coloured chips in a flow layout below a title. The constructor
 * inflates the layout, adds the title, and reads the JSON string stored in preferences under
 * SearchKeys.POPULAR_SEARCH. It hands that string to populateItems, which parses it with parseJson
 * and adds one chip per object. Each chip shows the object's title and uses its optional text and
 * background colours. Tapping a chip opens the search result screen with the object's value.
 */
package com.fenmera.cpc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.activity.SearchResultActivity2;

import unnamed.AppSetup;
import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.PreferenceHelper;
import unnamed.SearchKeys;
import unnamed.StringUtil;

public class SearchZhiDeSouView extends LinearLayout {
    public Activity activity;
    public FlowLayout flowLayout;
    public LinearLayout titleLayout;

    public class SearchItemView extends RelativeLayout {
        public SearchItemView(Context context, String title, String color, String bg_color) {
            super(context);
            bind(title, color, bg_color);
        }

        @SuppressLint({"SetTextI18n"})
        public void bind(String content, String color, String bg_color) {
            // Inflates into this view itself. The background below goes on the row container found
            // by id, not on the text.
            LayoutInflater.from(getContext()).inflate(R.layout.layer_searchv_item, this);
            View view = findViewById(R.id.worth_search_item);
            TextView textView = (TextView) findViewById(R.id.tv_searchv_item);
            if (!StringUtil.isBlank(color)) {
                // Colours are stored as six hex digits without a hash, so "ff5000" becomes
                // "#FFff5000", which is fully opaque. A malformed colour makes Color.parseColor
                // throw, and the catch in populateItems then ends the loop.
                textView.setTextColor(Color.parseColor("#FF" + color));
            }
            if (!StringUtil.isBlank(bg_color)) {
                String str4 = "#FF" + bg_color;
                // The 2 dp corner radius is converted to pixels for the current screen density.
                int radius = AppSetup.dpToPx(getContext(), 2.0f);
                int background = Color.parseColor(str4);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(background);
                gradientDrawable.setCornerRadius((float) radius);
                view.setBackgroundDrawable(gradientDrawable);
            }
            String str = "";
            textView.setText(str + content);
        }
    }

    public SearchZhiDeSouView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void addTitleView() {
        titleLayout = (LinearLayout) findViewById(R.id.title_search_zhidesou);
        titleLayout.addView(createTitleView());
    }

    public final TextView createTitleView() {
        TextView textView = new TextView(activity);
        textView.setTextSize(2, 12.0f);
        textView.setTextColor(Color.parseColor("#333333"));
        LayoutParams params = new LayoutParams(-2, -2);
        params.bottomMargin = AppSetup.dpToPx(activity, 3.5f);
        params.gravity = 3;
        textView.setLayoutParams(params);
        textView.setPadding(10, 60, 0, 0);
        // Gravity 17 centres the text inside the view, while layout gravity 3 puts the view itself
        // at the left.
        textView.setGravity(17);
        textView.setText("大家都在搜");
        return textView;
    }

    public SearchZhiDeSouView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Inflation must come before addTitleView and populateItems, which look up children of
        // this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layer_search_view_zhidesou, this);
        addTitleView();
        String data = PreferenceHelper.getInstance().getString(SearchKeys.POPULAR_SEARCH);
        populateItems(data);
    }

    public void populateItems(String data) {
        // Assigned before any early return, so getFlowLayoutChildCount sees the layout even when
        // no chip is added.
        flowLayout = (FlowLayout) findViewById(R.id.layer_search_zhidesou_flowlayout);
        try {
            JSONArray array = parseJson(data);
            if (array == null) {
                return;
            }
            int childCount = array.length();
            if (childCount <= 0) {
                return;
            }
            for (int i = 0; i < childCount; i++) {
                JSONObject object = array.getJSONObject(i);
                // getString throws when a key is missing, and the catch below then stops the loop.
                // Chips added before the faulty object remain and later ones are dropped. The opt
                // calls return an empty string for a missing key instead of throwing.
                String smartItemId = object.getString("id");
                String type = object.getString("type");
                String title = object.getString("title");
                String simple_title = object.getString("remark");
                String feature_text_picture = object.getString("pic_android_inpage");
                String linkUrl = object.getString("value");
                String color = object.optString("color");
                String bg_color = object.optString("bg_color");
                String new_url = object.optString("new_url");
                String static_key = object.optString("static_key");
                RelativeLayout itemView = new SearchItemView(getContext(), title, color, bg_color);
                FlowLayout.FlowLayoutParams lp = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp);
                // The value field, not the displayed title, is what gets searched for.
                itemView.setOnClickListener(v -> search(linkUrl));
                flowLayout.addView(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONArray parseJson(String text) {
        try {
            // A single object such as {"id":1} is wrapped into a one-element array. Null text
            // throws here and is caught, so null or unparsable input returns null.
            if (!text.startsWith("[")) {
                text = "[" + text + "]";
            }
            return new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    public void search(String url) {
        // Unlike the history view, this leaves the host activity running.
        SearchResultActivity2.start(activity, url, -1);
    }

    public int getFlowLayoutChildCount() {
        if (flowLayout == null) {
            return 0;
        }
        return flowLayout.getChildCount();
    }

    public void setTitleOfZhidesou(boolean b) {
        // Only the title visibility changes; the chips are unaffected.
        if (b) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
    }
}
