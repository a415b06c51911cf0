/*
 * Builds the tab strip of a ViewPager whose adapter supplies Category objects: each tab is a
 * vertical column holding an icon and a name label, and tapping it moves the pager to that tab's
 * index. addTab asks the adapter for the category and starts two asynchronous bitmap loads that
 * share a counter and a two-slot array. The callback that finishes second hands both bitmaps to
 * setStateDrawable, which turns them into a state drawable for the icon. Selection is shown by
 * toggling the selected state of each tab's icon and label; updateSelection finds them through the
 * fixed ids 1 and 2 set in addTab.
 */
package com.fenmera.cpc.main.baoyou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.model.Category;

import unnamed.AppSetup;
import unnamed.ImageLoader;
import com.bumptech.glide.request.transition.Transition;
import unnamed.LbIndicator;
import unnamed.DrawableUtils;

public class BaoyouSlidingIndicator extends LbIndicator {

    public BaoyouSlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }

    /**
     * The ViewPager adapter must implement this for addTab to add any tab and for updateSelection
     * to change anything; a null from getCategory makes addTab skip that index.
     */
    public interface CategoryProvider {
        Category getCategory(int index);
    }

    @Override
    public void addTab(final int index, CharSequence str) {
        if (viewPager.getAdapter() instanceof BaoyouSlidingIndicator.CategoryProvider) {
            final Category category = ((BaoyouSlidingIndicator.CategoryProvider) viewPager.getAdapter()).getCategory(index);
            if (category == null) return;

            final LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);

            final ImageView ivIcon = new ImageView(getContext());
            ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // Ids 1 and 2 only need to be unique inside this container, because updateSelection
            // looks them up with findViewById on the container; keep them in step with that
            // method.
            ivIcon.setId(1);
            // The selector resource stays as the image until both loads have completed and a state
            // drawable replaces it.
            ivIcon.setImageResource(R.drawable.baoyou_icon_bg_selector);

            // The state drawable is built once both the normal and the selected icon have been handled.
            final int[] counter = {0};
            // Slot 0 holds the normal image and slot 1 the hit image; that order is passed to
            // DrawableUtils.createStateDrawable as the two states.
            final Bitmap[] slots = new Bitmap[2];
            // The callbacks run after addTab has returned, so the shared count and bitmaps live in
            // one-element and two-element arrays that the anonymous classes can capture and
            // change.
            ImageLoader.getInstance().loadBitmapIntoTarget(getContext(), category.getImage(), new ImageLoader.ImageTarget<Bitmap>() {

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failure still counts as one of the two completions, but it leaves slot 0
                    // empty and builds nothing itself.
                    counter[0]++;
                }

                @Override
                public void onResourceReady(Bitmap resource,
                                            Transition<? super Bitmap> transition) {
                    counter[0]++;
                    slots[0] = resource;
                    // Only the second completion builds the drawable: if the hit image arrives
                    // first the count is 1, and when the normal image follows it reaches 2 and
                    // this call runs.
                    if (counter[0] == 2) {
                        setIconDrawable(BaoyouSlidingIndicator.this, ivIcon, slots);
                    }
                }
            });
            ImageLoader.getInstance().loadBitmapIntoTarget(getContext(), category.getImage_hit(), new ImageLoader.ImageTarget<Bitmap>() {

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    counter[0]++;
                }

                @Override
                public void onResourceReady(Bitmap resource,
                                            Transition<? super Bitmap> transition) {
                    counter[0]++;
                    slots[1] = resource;
                    if (counter[0] == 2) {
                        setIconDrawable(BaoyouSlidingIndicator.this, ivIcon, slots);
                    }
                }
            });
            // The icon is a 30 dp square; FIT_XY stretches the bitmap to fill it whatever its
            // aspect ratio.
            int width = AppSetup.dpToPx(getContext(), 30f);
            container.addView(ivIcon,
                    new LinearLayout.LayoutParams(width, width));

            final TextView tvName = new TextView(getContext());
            tvName.setLines(1);
            tvName.setGravity(Gravity.CENTER);
            tvName.setId(2);
            tvName.setText(category.getCategory_name());
            tvName.setTextSize(14f);
            tvName.setTextColor(0xff333333);
            // The 22 dp minimum height and 14 dp side padding give the background selector room
            // around the single line of text.
            tvName.setMinHeight(AppSetup.dpToPx(getContext(), 22f));
            tvName.setPadding(AppSetup.dpToPx(getContext(), 14f), 0, AppSetup.dpToPx(getContext(), 14f), 0);
            tvName.setBackgroundResource(R.drawable.baoyou_cate_bg_selector);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = AppSetup.dpToPx(getContext(), 5f);
            container.addView(tvName, lp);

            // The captured index is the adapter position, not the child position in tabsContainer.
            container.setOnClickListener((v) -> viewPager.setCurrentItem(index));

            // The tab is inserted at its own index, or at the end when earlier tabs were skipped,
            // so the child order in tabsContainer follows the adapter positions.
            tabsContainer.addView(container, Math.min(index, tabsContainer.getChildCount()), tabLayoutParams);
        }
    }

    public static void setIconDrawable(BaoyouSlidingIndicator slidingIndicator, ImageView ivIcon, Bitmap[] slots) {
        slidingIndicator.setStateDrawable(ivIcon, slots);
    }

    public final void setStateDrawable(ImageView iv, Bitmap[] slots) {
        // Both slots are needed for the normal and hit states.
        if (slots.length >= 2) {
            StateListDrawable drawable = DrawableUtils.createStateDrawable(slots[0], slots[1]);
            if (drawable != null) {
                iv.setImageDrawable(drawable);
            }
            // The array drops its bitmap references once the drawable has been built from them.
            slots[0] = null;
            slots[1] = null;
        }
    }

    public final void updateSelection(int position) {
        // Returns early when there is no tabsContainer yet or no adapter is set.
        if (tabsContainer == null || viewPager.getAdapter() == null) return;

        int tabCount = viewPager.getAdapter().getCount();
        if (viewPager.getAdapter() instanceof BaoyouSlidingIndicator.CategoryProvider) {
            for (int i = 0; i < tabCount; i++) {
                // Child i is taken to be the tab for adapter position i; a missing child is
                // skipped.
                final View container = tabsContainer.getChildAt(i);
                if (container == null) continue;
                final ImageView ivIcon = (ImageView) container.findViewById(1);
                final TextView tvName = (TextView) container.findViewById(2);
                // At most one tab is selected; a position outside 0 to tabCount - 1 clears the
                // selection on every tab.
                final boolean selected = i == position;
                tvName.setSelected(selected);
                ivIcon.setSelected(selected);
            }
        }
    }

    /**
     * Selection is shown through the selected state read by the selector drawables, so this
     * override passes the position to updateSelection.
     */
    @Override
    public void setTextStatus(int selectedPosition) {
        updateSelection(selectedPosition);
    }
}
