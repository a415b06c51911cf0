/*
 * Builds the tab strip for a pager whose adapter supplies session data, with each tab a vertical
 * title-and-subtitle pair. addTab creates the tab views and gives them ids 1 and 2, and
 * updateTabStyles later finds them by those ids and by child index. setTextStatus restyles every
 * tab, setting size, weight, colour and bottom padding by role, selection and dark theme. When
 * fixedIndicatorWidth is positive, addTab uses it as the tab width and the styling step shrinks
 * the text to fit it. Set it before tabs are added, because addTab reads it only at that moment.
 */
package com.fenmera.cpc.main.limitbuy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmera.cpc.main.limitbuy.model.LbSession;

import unnamed.AppSetup;
import unnamed.LbIndicator;
import unnamed.MessageUtils;

public class LbSlidingIndicator extends LbIndicator {

    /**
     * 每个tab固定的长度Px，默认为0
     */
    public int fixedIndicatorWidth = 0;
    /**
     * Created on the first fitTextSize call and reused by later calls, only for measuring text.
     */
    public TextPaint textPaint;

    public LbSlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
    }

    @Override
    public void addTab(int position, CharSequence title) {
        // tabLayoutParams is one shared object, so this width applies to this tab and every tab
        // added after it with the same params.
        if (fixedIndicatorWidth != 0) {
            tabLayoutParams.width = fixedIndicatorWidth;
        }
        // Only SessionProvider adapters produce a tab; for any other adapter this call adds
        // nothing to tabsContainer.
        if (viewPager.getAdapter() instanceof SessionProvider) {
            // A null session here would throw at getTitle.
            LbSession session = ((SessionProvider) viewPager.getAdapter()).getSession(position);

            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);

            TextView tvTitle = new TextView(getContext());
            tvTitle.setLines(1);
            tvTitle.setGravity(Gravity.CENTER);
            // updateTabStyles looks up ids 1 and 2 with findViewById, so these ids must stay in
            // step with it.
            tvTitle.setId(1);
            tvTitle.setText(session.getTitle());
            tvTitle.setMinHeight(AppSetup.dpToPx(getContext(), 24.0F));
            container.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView tvSubTitle = new TextView(getContext());
            tvSubTitle.setLines(1);
            tvSubTitle.setGravity(Gravity.CENTER);
            tvSubTitle.setId(2);
            tvSubTitle.setText(session.getSub_title());
            container.addView(tvSubTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The lambda captures this tab's position, so a click selects the matching page.
            container.setOnClickListener(v -> viewPager.setCurrentItem(position));

            // Inserting at index position keeps the child index equal to the adapter index, which
            // updateTabStyles relies on through getChildAt.
            tabsContainer.addView(container, position, tabLayoutParams);
        }
    }

    /**
     * Returns a size in sp that goes down one whole sp at a time until the view's text fits
     * maxWidth in px or minimalTextSize is reached. For example, with wanted 20 and minimal 13, if
     * the text measures 140 px at 20sp and maxWidth is 120, it tries 19, 18 and so on, and stops
     * at the first size that fits or at 13. If wanted is already below minimal, minimal is
     * returned without measuring. If the view, its paint, its text or the resources are missing,
     * wanted is returned unchanged.
     */
    public final int fitTextSize(TextView textView, int maxWidth, int wantedTextSize, int minimalTextSize) {
        Resources res = getResources();
        if (textView != null && textView.getPaint() != null && textView.getText() != null && res != null) {
            if (wantedTextSize < minimalTextSize) return minimalTextSize;
            if (textPaint == null) textPaint = new TextPaint();

            CharSequence text = textView.getText();
            String string = text != null ? text.toString() : "";

            // The view's paint is copied so that the typeface already set on the view counts in
            // the measurement.
            textPaint.set(textView.getPaint());
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, wantedTextSize,
                    res.getDisplayMetrics()));
            // shrink the text until it fits the width or reaches the minimal size
            while (textPaint.measureText(string) > maxWidth && wantedTextSize > minimalTextSize) {
                wantedTextSize--;
                float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, wantedTextSize, res.getDisplayMetrics());
                textPaint.setTextSize(sp);
            }
            return wantedTextSize;
        }
        return wantedTextSize;
    }

    /**
     * Styles each adapter position, using its child tab and its session colour. It stops at the
     * first null session and leaves later tabs as they were. It does nothing unless the adapter is
     * a SessionProvider.
     */
    public final void updateTabStyles(int currentPosition) {
        if (tabsContainer == null || viewPager.getAdapter() == null) return;
        int tabs = viewPager.getAdapter().getCount();
        boolean isDarkTheme = AppSetup.isDarkTheme();
        if (viewPager.getAdapter() instanceof SessionProvider)

        {
            for (int i = 0; i < tabs; i++) {
                LbSession session = ((SessionProvider) viewPager.getAdapter()).getSession(i);
                if (session == null) {
                    return;
                }
                String color = session.getColor();
                // Assumes tabsContainer holds one child per adapter item; a missing child makes
                // tabItem null and findViewById throws.
                View tabItem = tabsContainer.getChildAt(i);
                TextView tvTitle = (TextView) tabItem.findViewById(1);
                TextView tvSubTitle = (TextView) tabItem.findViewById(2);
                boolean selected = i == currentPosition;

                applyTabStyle(tvTitle, true, selected, isDarkTheme, color);
                applyTabStyle(tvSubTitle, false, selected, isDarkTheme, color);
            }
        }
    }

    /**
     * Sizes in sp: a title is 20 when selected in light theme and 17 when selected in dark theme.
     * An unselected title is 17 in light theme and 15 in dark theme. A subtitle is 13 in light
     * theme and 12 in dark theme. Only a selected title is bold, and only a selected subtitle gets
     * 10 px of bottom padding.
     */
    public final void applyTabStyle(TextView view, boolean title, boolean selected,
                               boolean isDarkTheme, String color) {
        if (view == null) return;

        int typeface = 0;
        int textSize = 13;
        int textColor;
        int paddingBottom = 0;

        if (title && selected) {
            typeface = Typeface.BOLD;
        }

        if (title) {
            textSize = 17;
            if (selected) {
                if (!isDarkTheme) {
                    textSize = 20;
                }
            } else {
                if (isDarkTheme) {
                    textSize = 15;
                }
            }
        } else {
            if (selected) {
                if (isDarkTheme) {
                    textSize = 12;
                }
                paddingBottom = 10;
            } else {
                if (isDarkTheme) {
                    textSize = 12;
                }
            }
        }

        // The session colour string goes to parseColor with a darker default for the selected tab
        // and a lighter one for the others.
        if (selected) {
            textColor = 0xff333333;
            textColor = MessageUtils.parseColor(color, textColor);
        } else {
            textColor = 0xff606060;
            textColor = MessageUtils.parseColor(color, textColor);
        }

        // These are the lowest sizes fitTextSize may shrink to: 13 for the title and 10 for the
        // subtitle.
        int minimalTextSize = title ? 13 : 10;
        // The typeface and size are applied before fitTextSize runs, because it measures with a
        // copy of this view's paint.
        view.setTypeface(null, typeface);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        view.setPadding(0, 0, 0, paddingBottom);
        // The size is applied a second time: with no fixed width it stays the same, otherwise it
        // becomes the fitted size, such as 17 reduced to 15 if that is what fits.
        view.setTextSize(fixedIndicatorWidth > 0 ? fitTextSize(view, fixedIndicatorWidth, textSize, minimalTextSize) : textSize);
    }


    public void setFixedIndicatorWidth(int fixedIndicatorWidth) {
        this.fixedIndicatorWidth = fixedIndicatorWidth;
    }

    @Override
    public void setTextStatus(int currentItem) {
        updateTabStyles(currentItem);
    }

    /**
     * The pager adapter must implement this for addTab to create tabs and for updateTabStyles to
     * style them.
     */
    public interface SessionProvider {
        LbSession getSession(int index);
    }
}
