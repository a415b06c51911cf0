package com.fenmera.cpc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvodor.tiaotiaoandroid.R;

/**
 * Shown in place of a favorites tab's list while it is empty; a tap reloads the tab.
 */
public class FavoriteErrorView extends AppCompatTextView {

    public FavoriteErrorView(Context context) {
        this(context, null);
    }

    public FavoriteErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Every tab shares this one text, set once. The type given to show does not change it.
        setText(R.string.favorite_empty);
    }

    /**
     * Shows the empty state of the tab of the given type.
     */
    public void show(String type) {
        setVisibility(VISIBLE);
    }

    /**
     * Always true, so hosts may reload on a tap whenever this view shows.
     */
    public boolean canRetry() {
        return true;
    }
}
