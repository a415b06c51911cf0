/*
 * A horizontally scrolling strip that builds one horizontal LinearLayout in every constructor
 * through initView and holds its picture views there. setSelectedItem marks one child as selected
 * and scrolls so that child starts at the left edge. Scroll changes are passed on to an optional
 * listener.
 */
package com.fenmera.cpc.main.embassador.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class GroupPicView extends HorizontalScrollView {
    private LinearLayout picContainer;
    private GroupPicScrollListener scrollListener;
    public GroupPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupPicView(Context context) {
        super(context);
        initView();
    }

    public GroupPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        // The strip sets its own FrameLayout params, full width and content height, and a parent
        // may replace them when the view is added.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        // This container is the only direct child, because a HorizontalScrollView accepts just one
        // child view.
        picContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        picContainer.setLayoutParams(lparam);
        picContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(picContainer);
    }

    public int getGroupPicCount()
    {
        return picContainer.getChildCount();
    }

    /**
     * The offset is the sum of the measured widths of earlier non-null children, so the chosen
     * child scrolls to its left edge. For example, widths 100, 120 and 80 with position 2 scroll
     * to 220. Before layout the widths are 0. A position out of range clears every selection and
     * does not scroll.
     */
    public void setSelectedItem(int postion)
    {
        int offset = 0;
        for (int i = 0; i < picContainer.getChildCount(); i++) {
            View v = picContainer.getChildAt(i);
            if (v != null) {
                v.setSelected(i == postion);
                if (i == postion) {
                    smoothScrollTo(offset, 0);
                }
                offset += v.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No listener is set until setGroupPicScrollListener is called.
        if (scrollListener != null)
        {
            scrollListener.onScrolled(l,t, oldl, oldt);
        }
    }

    public void setGroupPicScrollListener(GroupPicScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }
    public interface GroupPicScrollListener
    {
        void onScrolled(int l,int t,int oldl, int oldt);
    }
}
