/*
 * Shows the categories as a grid of equal-width labels, four per row, in a white panel over a
 * translucent dark backdrop that fills this view. setCategoryGroupList and setmSelectedIndex each
 * rebuild the grid through populate, which draws the cell at mSelectedIndex bold in the selected
 * colour. A tap on a cell stores its index, hides the whole view and reports the index to
 * onCategorySelectListener. The grid is not rebuilt on that tap, so the highlight moves only at
 * the next populate. setCategoryLayoutVisible keeps mCategoryVisibleStatus in step with the
 * visibility.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmera.cpc.model.Category;
import com.telvodor.tiaotiaoandroid.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSetup;

/**
 * Drop-down of all home categories over the tab strip, four to a row. Tapping one selects it and
 * closes the drop-down; tapping the dimmed area closes it too.
 */
public class CategorySelector extends FrameLayout {
    private static final int COLUMNS = 4;

    public List<Category> categories = new ArrayList<>();
    public int mSelectedIndex;
    public boolean mCategoryVisibleStatus;
    public LinearLayout panel;
    public OnCategorySelectListener onCategorySelectListener;
    public OnMoreClickListener onMoreClickListener;

    public interface OnCategorySelectListener {
        void onCategorySelected(int position);
    }

    /**
     * Told when a link shown with the categories is tapped.
     */
    public interface OnMoreClickListener {
        void onClicked(String url);
    }

    public CategorySelector(Context context) {
        this(context, null);
    }

    public CategorySelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colour: alpha 0x99 (153 of 255, about 60%) over black gives the dimmed backdrop
        // around the panel.
        setBackgroundColor(0x99000000);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = AppSetup.dpToPx(context, 10f);
        panel.setPadding(padding, padding, padding, padding);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A tap on the panel stays there; a tap on the dimmed rest closes the drop-down.
        panel.setClickable(true);
        setOnClickListener(v -> setCategoryLayoutVisible(false));
    }

    public void setCategoryGroupList(List<Category> list) {
        // A null list becomes an empty one, so populate can size the loop. The caller's list is
        // kept as the same object, so later changes to it appear at the next populate.
        categories = list == null ? new ArrayList<>() : list;
        populate();
    }

    /**
     * The index is not range-checked. With -1, or a value past the end, no cell matches in
     * populate and none is drawn as selected.
     */
    public void setmSelectedIndex(int index) {
        mSelectedIndex = index;
        populate();
    }

    /**
     * The flag and the visibility change together, so getmCategoryVisibleStatus reports what is on
     * screen when changes go through here.
     */
    public void setCategoryLayoutVisible(boolean visible) {
        mCategoryVisibleStatus = visible;
        setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getmCategoryVisibleStatus() {
        return mCategoryVisibleStatus;
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        onCategorySelectListener = listener;
    }

    public void setOnClickMoreListerner(OnMoreClickListener listener) {
        onMoreClickListener = listener;
    }

    /**
     * Throws away every row and rebuilds from categories. A new horizontal row starts at each
     * multiple of COLUMNS. Every cell has width 0 and weight 1, so the cells of a row share its
     * width equally. For example, 10 categories give rows of 4, 4 and 2.
     */
    public final void populate() {
        panel.removeAllViews();
        LinearLayout row = null;
        int itemHeight = AppSetup.dpToPx(getContext(), 36f);
        for (int i = 0; i < categories.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                panel.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            }
            // A final copy of the loop index, so each click listener reports its own cell.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setText(categories.get(i).getCategory_name());
            // Selection is decided by position only, not by category identity.
            boolean selected = i == mSelectedIndex;
            item.setTextColor(getResources().getColor(selected ? R.color.home_category_selected : R.color.home_category_unselected));
            item.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            item.setOnClickListener(v -> {
                mSelectedIndex = position;
                setCategoryLayoutVisible(false);
                if (onCategorySelectListener != null) {
                    onCategorySelectListener.onCategorySelected(position);
                }
            });
            // row is never null here, because index 0 always starts a row first.
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // The last row keeps its cells the width of a full row's.
        if (row != null) {
            // Spacers fill the last row. With 10 categories, i starts at 10 % 4 = 2, so cells 2
            // and 3 get empty views. With 8 categories, i starts at 0, the i != 0 test fails, and
            // no spacer is added to the full row.
            for (int i = categories.size() % COLUMNS; i != 0 && i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }
}
