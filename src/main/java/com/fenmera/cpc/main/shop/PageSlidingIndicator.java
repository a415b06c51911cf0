/*
 * Shows a horizontally scrolling row of text tabs, one for each titled page of a ViewPager, and
 * draws an indicator drawable under the current tab. setViewPager must be given a pager that
 * already has an adapter; it installs InternalPageListener and builds the tabs through
 * populateTabs. Pager callbacks update currentPosition and currentPositionOffset, scroll the strip
 * with scrollToChild and redraw, while page selection restyles tabs through setTextStatus, which
 * tracks selectedPosition so only the old and new tabs change. Every pager callback is then
 * forwarded to an optional outer listener, and the current position is kept across state saving
 * through SavedState.
 */
package com.fenmera.cpc.main.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telvodor.tiaotiaoandroid.R;

import java.util.Locale;

import unnamed.AppSetup;

public class PageSlidingIndicator extends HorizontalScrollView {
    /**
     * Read with obtainStyledAttributes, so index 0 is the text size and index 1 the text colour;
     * only index 0 is read.
     */
    public static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    public boolean allCaps = true;
    /**
     * Page at the left of the visible pager area; onDraw places the indicator at this tab and
     * moves it toward the next tab by currentPositionOffset.
     */
    public int currentPosition;
    public int dividerColor;
    public int dividerPadding = 12;
    /**
     * When true and indicatorWidth is non-zero, populateTabs gives every tab an equal share of
     * indicatorWidth if all tabs fit.
     */
    public boolean fixedTabWidth = false;
    public Paint fillPaint;
    public int indicatorColor = -10066330;
    public int indicatorHeight = 8;
    public int indicatorImage;
    /**
     * Zero by default, which turns off the equal-width layout in populateTabs, so it must be set
     * before setViewPager.
     */
    public int indicatorWidth;
    public InternalPageListener internalPageListener;
    /**
     * Last x passed to scrollTo, so scrollToChild skips repeat scrolls to the same spot.
     */
    public int lastScrollX;
    public Locale locale;
    public int pageCount;
    /**
     * Receives every pager callback after this view handles it, because setViewPager takes the
     * pager's own listener slot.
     */
    public ViewPager.OnPageChangeListener pageListener;
    public Paint rectPaint;
    /**
     * In dp until the constructor converts it to pixels; scrollToChild leaves this much space to
     * the left of the target tab.
     */
    public int scrollOffset = 52;
    public boolean shouldExpand;
    public boolean smoothScroll = true;
    public int tabBackground;
    public int tabPadding = 15;
    public int tabPaddingLeftRight = 24;
    /**
     * One instance shared by all tabs, so when updateTabLayout sets its width every tab changes at
     * once.
     */
    public LinearLayout.LayoutParams tabParams;
    public int textColor;
    public boolean textSizeChangeOnScroll = false;
    public int textSize = 15;
    public int underlineColor = 436207616;
    public int underlineHeight = 2;
    public ViewPager viewPager;
    /**
     * -1 means no tab is styled as selected; populateTabs resets it so the newly built tabs get
     * styled.
     */
    public int selectedPosition = -1;
    /**
     * Fraction from 0 to 1 of the way toward the next page, written by onPageScrolled.
     */
    public float currentPositionOffset = 0.0f;
    /**
     * Limits onMeasure's expand decision to one pass per populateTabs.
     */
    public boolean mIsLayouted = false;
    public int mStrokeWidth = 1;
    public int selectedTextColor = -47803;
    /**
     * Used only when textSizeChangeOnScroll is true; the constructor sets it to textSize plus the
     * extra from styleable index 1, or 2 px if that is unset.
     */
    public int selectedTextSize;
    public Typeface typeface = null;
    public int typefaceStyle = 0;
    public TabClickListener tabClickListener = null;
    public ScrollChangedListener scrollChangedListener = null;
    /**
     * Zero width with weight 1, so tabs given these params share the container width equally.
     */
    public LinearLayout.LayoutParams expandedTabParams = null;
    public Drawable indicatorDrawable = null;
    /**
     * Reused by onDraw on every frame instead of allocating a new Rect.
     */
    public Rect indicatorBounds = new Rect();
    public LinearLayout tabsContainer;

    /**
     * Receives each scroll change of the strip after HorizontalScrollView has handled it.
     */
    public interface ScrollChangedListener {
        void onScrollChanged2(int i, int i2, int i3, int i4);
    }

    /**
     * Receives the tapped tab's position after the pager has been asked to show that page.
     */
    public interface TabClickListener {
        void onTabClick(int i);
    }

    @Override // android.widget.HorizontalScrollView, android.widget.FrameLayout, android.view.ViewGroup, android.view.View
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState; only the position is restored,
        // and onDraw uses it for the indicator.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.position;
        requestLayout();
    }

    @Override // android.widget.HorizontalScrollView, android.widget.FrameLayout, android.view.ViewGroup, android.view.View
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = this.currentPosition;
        return savedState;
    }

    /**
     * Adds the current position to the superclass state; the Parcel constructor must read values
     * in the order writeToParcel writes them.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override // android.os.Parcelable.Creator
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int position;

        @Override // android.view.AbsSavedState, android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
        }

        public SavedState(Parcelable state) {
            super(state);
        }

        public SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }
    }

    public class InternalPageListener implements ViewPager.OnPageChangeListener {
        public InternalPageListener() {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: halfway from page 2 to page 3 gives position 2 and offset 0.5, so the strip
            // scrolls to tab 2's left plus half its width.
            PageSlidingIndicator.this.currentPosition = position;
            PageSlidingIndicator.this.currentPositionOffset = positionOffset;
            View selectedTab = PageSlidingIndicator.this.tabsContainer.getChildAt(position);
            // getChildAt returns null for a position with no tab, and the scroll is then skipped
            // while the redraw still happens.
            if (selectedTab != null) {
                PageSlidingIndicator.this.scrollToChild(position, (int) (selectedTab.getWidth() * positionOffset));
            }
            PageSlidingIndicator.this.invalidate();
            if (PageSlidingIndicator.this.pageListener != null) {
                PageSlidingIndicator.this.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageSelected(int p) {
            PageSlidingIndicator.this.setTextStatus(p);
            if (PageSlidingIndicator.this.pageListener != null) {
                PageSlidingIndicator.this.pageListener.onPageSelected(p);
            }
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int state) {
            // scroll state 0 means the pager is idle
            if (state == 0) {
                // After the pager settles, the strip snaps to the current tab with no offset.
                PageSlidingIndicator.this.scrollToChild(PageSlidingIndicator.this.viewPager.getCurrentItem(), 0);
            }
            if (PageSlidingIndicator.this.pageListener != null) {
                PageSlidingIndicator.this.pageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public PageSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the single LinearLayout that holds the tabs, converts the default sizes to pixels,
     * lets XML attributes override them, then prepares paints and layout params.
     */
    public PageSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.dividerColor = 436207616;
        this.shouldExpand = false;
        this.textColor = -13948631;
        this.tabBackground = R.drawable.background_tab;
        this.internalPageListener = new InternalPageListener();
        this.indicatorWidth = 0;
        // Fill viewport lets the container stretch to this view's width, and setWillNotDraw(false)
        // is needed for onDraw to run in a ViewGroup.
        this.setFillViewport(true);
        this.setWillNotDraw(false);
        this.tabsContainer = new LinearLayout(context);
        // 0 is horizontal orientation, and -1 makes the container match the parent in both
        // directions.
        this.tabsContainer.setOrientation(0);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.addView(this.tabsContainer);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Unit 1 is dp and unit 2 (used for the text size) is sp; converting first means the XML
        // values read next, already in pixels, replace them directly.
        this.scrollOffset = (int) TypedValue.applyDimension(1, this.scrollOffset, dm);
        this.indicatorHeight = (int) TypedValue.applyDimension(1, this.indicatorHeight, dm);
        this.tabPadding = (int) TypedValue.applyDimension(1, this.tabPadding, dm);
        this.underlineHeight = (int) TypedValue.applyDimension(1, this.underlineHeight, dm);
        this.dividerPadding = (int) TypedValue.applyDimension(1, this.dividerPadding, dm);
        this.tabPaddingLeftRight = (int) TypedValue.applyDimension(1, this.tabPaddingLeftRight, dm);
        this.mStrokeWidth = (int) TypedValue.applyDimension(1, this.mStrokeWidth, dm);
        this.textSize = (int) TypedValue.applyDimension(2, this.textSize, dm);
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        this.textSize = a.getDimensionPixelSize(0, this.textSize);
        // Provisional value; it is replaced after the styleable is read.
        this.selectedTextSize = this.textSize + 1;
        a.recycle();
        TypedArray a2 = context.obtainStyledAttributes(attrs, com.fenmera.cpc.R.styleable.PageSlidingIndicator);
        this.indicatorColor = a2.getColor(6, this.indicatorColor);
        this.textColor = a2.getColor(17, this.textColor);
        this.selectedTextColor = a2.getColor(16, this.selectedTextColor);
        this.underlineColor = a2.getColor(18, this.underlineColor);
        this.dividerColor = a2.getColor(5, this.dividerColor);
        this.indicatorHeight = a2.getDimensionPixelSize(7, this.indicatorHeight);
        this.tabPadding = a2.getDimensionPixelSize(3, this.tabPadding);
        this.underlineHeight = a2.getDimensionPixelSize(19, this.underlineHeight);
        this.dividerPadding = a2.getDimensionPixelSize(10, this.dividerPadding);
        this.tabPaddingLeftRight = a2.getDimensionPixelSize(15, this.tabPaddingLeftRight);
        this.tabBackground = a2.getResourceId(14, this.tabBackground);
        this.shouldExpand = a2.getBoolean(13, this.shouldExpand);
        this.scrollOffset = a2.getDimensionPixelSize(12, this.scrollOffset);
        this.allCaps = a2.getBoolean(11, this.allCaps);
        this.fixedTabWidth = a2.getBoolean(0, this.fixedTabWidth);
        this.textSizeChangeOnScroll = a2.getBoolean(9, this.textSizeChangeOnScroll);
        a2.getDimensionPixelSize(2, 0);
        this.indicatorImage = a2.getResourceId(8, this.indicatorImage);
        this.selectedTextSize = this.textSize + a2.getDimensionPixelSize(1, 2);
        a2.recycle();
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.rectPaint = new Paint();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStrokeWidth(this.mStrokeWidth);
        // Weight 1 with zero width lets tabs share space, though updateTabLayout later sets this
        // width to wrap or match.
        this.tabParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        this.expandedTabParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        if (this.locale == null) {
            this.locale = this.getResources().getConfiguration().locale;
        }
        // onDraw draws nothing without this drawable, so the indicator appears only when an image
        // resource was given in XML.
        if (this.indicatorImage != 0) {
            this.indicatorDrawable = this.getResources().getDrawable(this.indicatorImage);
        }
    }

    /**
     * Throws IllegalStateException if the pager has no adapter, and replaces the pager's listener
     * with this view's; outside code must use setOnPageChangeListener instead.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Mode 2 turns off overscroll effects on the strip.
        this.setOverScrollMode(2);
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(this.internalPageListener);
        this.populateTabs();
    }

    /**
     * Each tab is a centred (gravity 17), single-line TextView with horizontal padding only; the
     * captured position is what a tap sends to the pager and the TabClickListener.
     */
    public void addTab(final int position, CharSequence s) {
        if (getContext() != null) {
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setFocusable(true);
            tv.setGravity(17);
            tv.setSingleLine();
            tv.setPadding(this.tabPaddingLeftRight, 0, this.tabPaddingLeftRight, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // A tap before setViewPager has no effect.
                    if (PageSlidingIndicator.this.viewPager != null) {
                        PageSlidingIndicator.this.viewPager.setCurrentItem(position, PageSlidingIndicator.this.smoothScroll);
                        if (PageSlidingIndicator.this.tabClickListener != null) {
                            PageSlidingIndicator.this.tabClickListener.onTabClick(position);
                        }
                    }
                }
            });
            this.tabsContainer.addView(tv);
        }
    }

    /**
     * Rebuilds the tabs from the adapter, skipping pages whose title is null, then applies sizes
     * and colours, optionally equalises widths, styles the current tab, and waits for layout to
     * scroll to it.
     */
    public void populateTabs() {
        this.tabsContainer.removeAllViews();
        this.pageCount = this.viewPager.getAdapter().getCount();
        for (int i = 0; i < this.pageCount; i = i + 1) {
            CharSequence title2 = this.viewPager.getAdapter().getPageTitle(i);
            if (title2 != null) {
                this.addTab(i, title2.toString());
            }
        }
        this.updateTabLayout();
        this.viewPager.getAdapter();
        // spread the tabs evenly when they all fit into the indicator width
        if (this.fixedTabWidth && this.indicatorWidth != 0) {
            int tabWidth = 0;
            int i2 = this.tabsContainer.getChildCount();
            int i3 = 0;
            while (true) {
                if (i3 >= i2) {
                    break;
                }
                View tabView = this.tabsContainer.getChildAt(i3);
                // Mode 0 (UNSPECIFIED) measures each tab at its natural width. Example:
                // indicatorWidth 900 and tabs of 200, 250 and 300 sum to 750, so each becomes 900
                // / 3 = 300; if the running sum passes 900 the loop stops and widths stay
                // unchanged.
                int w = View.MeasureSpec.makeMeasureSpec(0, 0);
                int h = View.MeasureSpec.makeMeasureSpec(0, 0);
                tabView.measure(w, h);
                int width = tabView.getMeasuredWidth();
                tabWidth = tabWidth + width;
                if (tabWidth > this.indicatorWidth) {
                    break;
                } else {
                    i3 = i3 + 1;
                }
            }
            if (tabWidth <= this.indicatorWidth) {
                int i4 = this.tabsContainer.getChildCount();
                for (int i5 = 0; i5 < i4; i5 = i5 + 1) {
                    ((TextView) this.tabsContainer.getChildAt(i5)).setWidth(this.indicatorWidth / this.pageCount);
                }
            }
        }
        // Resetting to -1 forces setTextStatus to style the current tab even if its position
        // equals the previous selection, since these TextViews are new.
        this.selectedPosition = -1;
        this.updateSelectedTab();
        // Lets onMeasure decide again whether to expand the new tabs.
        this.mIsLayouted = false;
        ViewTreeObserver vto = this.getViewTreeObserver();
        // Tab positions exist only after layout, so the first scroll waits for a global layout and
        // then removes the listener so it runs once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                PageSlidingIndicator.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PageSlidingIndicator.this.currentPosition = PageSlidingIndicator.this.viewPager.getCurrentItem();
                PageSlidingIndicator pageSlidingIndicator = PageSlidingIndicator.this;
                pageSlidingIndicator.scrollToChild(pageSlidingIndicator.currentPosition, 0);
            }
        });
    }

    /**
     * Scrolls so the tab at position, shifted by offset pixels, sits scrollOffset from the left
     * edge, except that the first tab with no offset is scrolled flush to its left. Example: tab
     * left 400, offset 60 and scrollOffset 52 give scrollTo(408). Exceptions such as a missing
     * child are caught and printed.
     */
    public final void scrollToChild(int position, int offset) {
        try {
            if (PageSlidingIndicator.this.pageCount == 0) {
                return;
            }
            int newScrollX = PageSlidingIndicator.this.tabsContainer.getChildAt(position).getLeft() + offset;
            if (position > 0 || offset > 0) {
                newScrollX -= PageSlidingIndicator.this.scrollOffset;
            }
            if (newScrollX != PageSlidingIndicator.this.lastScrollX) {
                PageSlidingIndicator.this.lastScrollX = newScrollX;
                PageSlidingIndicator.this.scrollTo(newScrollX, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateSelectedTab() {
        setTextStatus(this.viewPager.getCurrentItem());
    }

    /**
     * Unit 0 is pixels, matching how textSize and selectedTextSize are stored; the size changes
     * only when textSizeChangeOnScroll is on, while the colour always changes.
     */
    public void updateTabStyle(int position, boolean selected) {
        TextView tv = (TextView) this.tabsContainer.getChildAt(position);
        if (tv != null) {
            if (selected) {
                tv.setTextColor(this.selectedTextColor);
                if (this.textSizeChangeOnScroll) {
                    tv.setTextSize(0, this.selectedTextSize);
                }
            } else {
                tv.setTextColor(this.textColor);
                if (this.textSizeChangeOnScroll) {
                    tv.setTextSize(0, this.textSize);
                }
            }
        }
    }

    /**
     * Measuring with spec 0 gives the tabs' natural total width; wider than the screen makes tabs
     * wrap their content (-2), otherwise they match the parent (-1). Every tab then gets the
     * unselected size, typeface and colour, which is why populateTabs restyles the current tab
     * afterward.
     */
    public final void updateTabLayout() {
        this.tabsContainer.measure(0, 0);
        if (this.tabsContainer.getMeasuredWidth() > AppSetup.getScreenWidth()) {
            this.tabParams.width = -2;
        } else {
            this.tabParams.width = -1;
        }
        for (int i = 0; i < this.tabsContainer.getChildCount(); i = i + 1) {
            View v = this.tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(0, this.textSize);
                tab.setTypeface(this.typeface, this.typefaceStyle);
                tab.setTextColor(this.textColor);
            }
            v.setLayoutParams(this.tabParams);
        }
    }

    /**
     * Example: with tab 1 selected, a call for 3 unstyles tab 1 and styles tab 3; a repeat call
     * for 3 does nothing, and while the selection is -1 only the new tab is styled.
     */
    public void setTextStatus(int position) {
        if (position != this.selectedPosition) {
            if (-1 != this.selectedPosition) {
                updateTabStyle(this.selectedPosition, false);
            }
            updateTabStyle(position, true);
            this.selectedPosition = position;
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws only outside the layout editor, with tabs present and an indicator drawable set;
        // the drawable spans the tab's width and rises indicatorHeight pixels from the bottom.
        if (!this.isInEditMode() && this.pageCount != 0 && this.indicatorDrawable != null) {
            int height = getHeight();
            View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
            if (currentTab == null) {
                return;
            }
            int leftt = currentTab.getLeft();
            int rightt = currentTab.getRight();
            // move the indicator towards the next tab while the pager scrolls
            if (this.currentPositionOffset > 0.0f && this.currentPosition < this.pageCount - 1) {
                View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
                float nextTabLeft = nextTab.getLeft();
                float nextTabRight = nextTab.getRight();
                float f = this.currentPositionOffset;
                // Linear interpolation: tab 1 at 100 to 300 and tab 2 at 300 to 500 with offset
                // 0.25 give left 150 and right 350.
                leftt = (int) ((nextTabLeft * f) + ((1.0f - f) * leftt));
                rightt = (int) ((nextTabRight * f) + ((1.0f - f) * rightt));
            }
            this.indicatorBounds.set(leftt, height - this.indicatorHeight, rightt, height);
            this.indicatorDrawable.setBounds(this.indicatorBounds);
            this.indicatorDrawable.draw(canvas);
        }
    }

    @Override // android.widget.HorizontalScrollView, android.widget.FrameLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Mode 0 is UNSPECIFIED; the expand check needs a constrained width, sums the tabs'
        // measured widths, and switches every tab to expandedTabParams only if they fit within
        // this view.
        if (this.shouldExpand && View.MeasureSpec.getMode(widthMeasureSpec) != 0) {
            int myWidth = getMeasuredWidth();
            int childWidth = 0;
            for (int i = 0; i < this.tabsContainer.getChildCount(); i = i + 1) {
                childWidth = childWidth + this.tabsContainer.getChildAt(i).getMeasuredWidth();
            }
            if (!this.mIsLayouted && childWidth > 0 && myWidth > 0) {
                if (childWidth <= myWidth) {
                    for (int i2 = 0; i2 < this.tabsContainer.getChildCount(); i2 = i2 + 1) {
                        this.tabsContainer.getChildAt(i2).setLayoutParams(this.expandedTabParams);
                    }
                }
                // Set whether or not the tabs were expanded, so the check runs once until
                // populateTabs clears it.
                this.mIsLayouted = true;
            }
        }
    }

    @Override // android.widget.HorizontalScrollView, android.view.View
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollChangedListener != null) {
            this.scrollChangedListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    /**
     * Stores the id only; the drawable that onDraw uses is loaded in the constructor.
     */
    public void setIndicatorImage(int indicatorImage) {
        this.indicatorImage = indicatorImage;
    }

    public int getIndicatorImage() {
        return this.indicatorImage;
    }

    /**
     * Read only by populateTabs, so it takes effect on the next setViewPager.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    /**
     * Pixels; applied on the next scrollToChild call.
     */
    public void setScrollOffset(int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        invalidate();
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    /**
     * requestLayout lets onMeasure act on this, but only while mIsLayouted is still false.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public void setTextSize(int textSizePx) {
        // Pixels; updateTabLayout applies it to every tab right away.
        this.textSize = textSizePx;
        updateTabLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabLayout();
    }

    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColor(resId);
        updateTabLayout();
    }

    public void setOnTabItemClick(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setTabBackground(int tabBackgroundResId) {
        this.tabBackground = tabBackgroundResId;
    }

    public int getTabBackground() {
        return this.tabBackground;
    }

    public void setTabPaddingLeftRight(int tabPaddingLeftRight) {
        this.tabPaddingLeftRight = tabPaddingLeftRight;
        updateTabLayout();
    }

    public int getTabPaddingLeftRight() {
        return this.tabPaddingLeftRight;
    }

    public LinearLayout getTabsContainer() {
        return this.tabsContainer;
    }

    public void setTextChangeSizeOnScroll(boolean changeScrollSize) {
        this.textSizeChangeOnScroll = changeScrollSize;
    }

    /**
     * Use this instead of the pager's own listener setter, whose slot setViewPager already
     * occupies.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        this.pageListener = l;
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setTabSelectedColor(int tabSelectedColor) {
        // Sets both the selected text colour and indicatorColor without invalidating or restyling,
        // so the selected tab's colour changes on the next selection change.
        this.selectedTextColor = tabSelectedColor;
        this.indicatorColor = tabSelectedColor;
    }

    public void setTabSelectedColor(String colorValue) {
        try {
            // The value comes without '#', such as FF0000 or 80FF0000; a NumberFormatException
            // leaves both colours unchanged.
            this.selectedTextColor = Color.parseColor("#" + colorValue);
            this.indicatorColor = Color.parseColor("#" + colorValue);
        } catch (NumberFormatException e) {
        }
    }

    public void setTabUnSelectedColor(int tabUnselectedColor) {
        this.textColor = tabUnselectedColor;
    }

    public void setTabUnSelectedColor(String colorValue) {
        try {
            // The value comes without '#'; existing tabs keep their colour until updateTabLayout
            // or a selection change restyles them.
            this.textColor = Color.parseColor("#" + colorValue);
        } catch (NumberFormatException e) {
        }
    }
}
