/*
 * Builds a rotating text banner: an optional picture on the left and a TextSwitcher on the right
 * that shows one module of the TemplateItemModel at a time, as a styled label plus title. The
 * constructor reads the model, sets the hasLeftPic and hasMultipleModules flags, then initView
 * inflates the layout, binds views and shows module 0. When the view is attached and there is more
 * than one module, SwitchHandler posts message 1 every SWITCH_INTERVAL ms and calls
 * setTextSwitcher with the next index. Detaching stops the timer. Clicks open the link of the left
 * picture or of the module on screen.
 */
package com.fenmera.cpc.main.templates.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.templates.models.TemplateItemModel;

import java.lang.ref.WeakReference;

import unnamed.AppSetup;
import unnamed.BaseLinearLayout;
import com.bumptech.glide.Glide;
import unnamed.TemplateStyler;

public class NativeTemplateT12 extends BaseLinearLayout implements ViewSwitcher.ViewFactory {
    /**
     * Interval in milliseconds between switches. It is static and not final, so a new value
     * applies to every instance the next time it schedules a tick.
     */
    public static int SWITCH_INTERVAL = 2000;
    public final TemplateItemModel itemModel;
    /**
     * Both flags are set once in the constructor and read by initView, the attach hook and the
     * handler, so the constructor must set them before it calls initView.
     */
    public boolean hasLeftPic = false;
    public boolean hasMultipleModules = false;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this view,
     * which is normally the UI thread, so each switch runs there.
     */
    public Handler handler = new SwitchHandler(this);
    /**
     * Position of the module on screen. setTextSwitcher keeps it in [0, module.size()), and
     * onClick passes it on as the clicked module.
     */
    public int index = 0;
    @BindView(R.id.left)
    public ImageView left;
    @BindView(R.id.right)
    public TextSwitcher right;
    /**
     * Stops a second attach from starting a second chain of ticks while one is already running.
     */
    public boolean isTimerRunning = false;

    public NativeTemplateT12(Context context, TemplateItemModel itemModel) {
        super(context);
        this.itemModel = itemModel;

        // hasMultipleModules is set the same way in both branches, so it depends only on having
        // more than one module. hasLeftPic alone depends on left_pic.
        if (!TextUtils.isEmpty(itemModel.left_pic)) {
            hasLeftPic = true;
            if (itemModel.module.size() > 1)
                hasMultipleModules = true;
        } else {
            if (itemModel.module.size() > 1)
                hasMultipleModules = true;
        }

        initView(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks run only when there is something to rotate. Removing any pending message 1 before
        // posting leaves at most one tick queued.
        if (hasMultipleModules && !isTimerRunning) {
            isTimerRunning = true;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, SWITCH_INTERVAL);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the flag and the queued tick together lets a later attach start the timer again
        // from a clean state.
        isTimerRunning = false;
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    public final void initView(Context context) {
        inflateLayout(context, R.layout.native_template_t12);
        ButterKnife.bind(this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Unlike the other templates, this one sets no height from the model. It only fills its
        // parent and takes its background color.
        TemplateStyler.applyBackgroundColor(itemModel.bg_color, NativeTemplateT12.this);

        if (hasLeftPic) {
            Glide.with(context).load(itemModel.left_pic).into(left);
        } else {
            left.setVisibility(GONE);
        }

        // The factory must be set before the first setTextSwitcher call, because
        // TextSwitcher.setText writes into the next child, and those children come from makeView.
        right.setFactory(this);
        setTextSwitcher(0);

        if (hasMultipleModules) {
            right.setInAnimation(getContext(), R.anim.framework_anim_bottom_in);
            right.setOutAnimation(getContext(), R.anim.framework_anim_top_out);
        }
    }

    /**
     * Wraps the requested index with the modulo, builds a span from the module's label and title,
     * and hands it to the switcher. With 3 modules, the handler passes 3 and index becomes 0. The
     * module list must not be empty, because a size of 0 makes the modulo throw
     * ArithmeticException.
     */
    private void setTextSwitcher(int i) {
        index = i % itemModel.module.size();

        SpannableStringBuilder span = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(itemModel.module.get(index).label)) {
            SpannableString labelSpan;
            if (TextUtils.isEmpty(itemModel.module.get(index).title)) {
                labelSpan = new SpannableString(itemModel.module.get(index).label + " ");
                labelSpan.setSpan(new AbsoluteSizeSpan(AppSetup.dpToPx(getContext(), 12.0F)), 0,
                        labelSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With a title present, a label such as "Hot" becomes "Hot | " (length 6). Chars 0
                // to 4, "Hot ", get the 12 size, and the last two, "| ", get the 15 size.
                labelSpan = new SpannableString(itemModel.module.get(index).label + " | ");
                labelSpan.setSpan(new AbsoluteSizeSpan(AppSetup.dpToPx(getContext(), 12.0F)), 0,
                        labelSpan.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelSpan.setSpan(new AbsoluteSizeSpan(AppSetup.dpToPx(getContext(), 15.0F)), labelSpan.length() - 2,
                        labelSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The color covers the whole label, including the separator. label_color must be a
            // string that Color.parseColor accepts, or it throws IllegalArgumentException.
            if (TextUtils.isEmpty(itemModel.module.get(index).label_color))
                labelSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5D25")), 0,
                        labelSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                labelSpan.setSpan(new ForegroundColorSpan(Color.parseColor(itemModel.module.get(index).label_color)), 0,
                        labelSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(labelSpan);
        }

        // The title follows the label at size 14 in a fixed dark color. If both label and title
        // are empty, the switcher shows empty text.
        if (!TextUtils.isEmpty(itemModel.module.get(index).title)) {
            SpannableString titleSpan = new SpannableString(itemModel.module.get(index).title);
            titleSpan.setSpan(new AbsoluteSizeSpan(AppSetup.dpToPx(getContext(), 14.0F)), 0,
                    titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0,
                    titleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(titleSpan);
        }

        right.setText(span);
    }

    @Override
    public View makeView() {
        // Each switcher child is a single-line TextView ending with an ellipsis, vertically
        // centered and filling the switcher.
        TextView tv = new TextView(getContext());
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return tv;
    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.left) {
            // The left picture opens left_link with no scheme URL, at position 1, under the
            // template's own id.
            openLink(itemModel.left_link, null, 1, itemModel.id);
        } else if (i == R.id.right) {
            // Uses the module now on screen, and passes index + 1 so that the position is 1-based.
            TemplateItemModel.Module moduleData = itemModel.module.get(index);
            openLink(moduleData.url, moduleData.scheme_url, index + 1, moduleData.id);
        }
    }

    // Shows the next module every SWITCH_INTERVAL ms while there is more than one.
    public static class SwitchHandler extends Handler {
        /**
         * A weak reference to the view means a queued message does not keep the view strongly
         * reachable.
         */
        public final WeakReference<NativeTemplateT12> ownerRef;

        public SwitchHandler(NativeTemplateT12 owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the view has been collected, the tick does nothing and does not re-post, which
            // ends the chain.
            NativeTemplateT12 owner = ownerRef.get();
            if (owner != null) {
                // The message's what is not checked, so any message reaching this handler advances
                // the banner.
                if (owner.hasMultipleModules) {
                    ++owner.index;
                    owner.setTextSwitcher(owner.index);
                    // Re-posting from inside the handler keeps the rotation going until
                    // onDetachedFromWindow removes message 1.
                    sendEmptyMessageDelayed(1, SWITCH_INTERVAL);
                }
            }
        }
    }
}
