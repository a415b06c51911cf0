/*
 * A title bar that inflates its own layout into itself, binds the child views, and styles them
 * from XML attributes or later setter calls. The two-argument constructor hands off to the
 * three-argument one. That constructor reads the TopBar styleable into the public fields, then
 * calls applyAttributes to push those fields onto the children. Afterwards, callers can replace
 * the title, the divider state, the left click handler or up to two right-side actions. Each
 * setter writes straight to the bound views, so the bind step in the constructor must already have
 * run.
 */
package com.fenmera.cpc.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 标题栏
 */
public class TopBarWeb extends RelativeLayout {
    /**
     * These fields are filled from XML; changing them later shows nothing on screen until
     * applyAttributes runs again.
     */
    public String title;
    public int titleColor;
    public Drawable leftIcon;
    public Drawable rightIcon;
    public boolean showDivider = true;
    public boolean showBackButton = false;

    @BindView(R.id.ib_left) public
    ImageButton mIbLeft;
    @BindView(R.id.tv_title) public
    TextView mTvTitle;
    @BindView(R.id.divier) public
    ImageView divider;
    @BindView(R.id.tv_right) public
    TextView mTvRight;
    @BindView(R.id.tv_right2) public
    TextView mTvRight2;
    @BindView(R.id.ib_right) public
    ImageButton mIbRight;
    @BindView(R.id.ib_right2) public
    ImageButton mIbRight2;
    @BindView(R.id.tv_subtitle1) public
    TextView mTvSubtitleTop;
    @BindView(R.id.tv_subtitle2) public
    TextView mTvSubtitleBottom;
    @BindView(R.id.ll_big_title) public
    LinearLayout mLlBigTitle;

    public TopBarWeb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's views as children of this bar, so the
        // bind below finds them inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_topbar_web, this);
        ButterKnife.bind(this, view);

        TypedArray a = context.obtainStyledAttributes(attrs, com.fenmera.cpc.R.styleable.TopBar);

        // Attributes are read by index into R.styleable.TopBar, so these numbers must follow that
        // attribute order. If that order changes, the wrong attribute is read without any error.
        showDivider = a.getBoolean(1, true);
        showBackButton = a.getBoolean(0, false);
        title = a.getString(8);
        // When the attribute is absent, the title color falls back to #2B2929.
        titleColor = a.getColor(9, Color.parseColor("#2B2929"));
        leftIcon = a.getDrawable(2);
        rightIcon = a.getDrawable(5);

        a.recycle();

        applyAttributes();
    }

    public void applyAttributes() {
        // White is used only when neither XML nor a style has given the bar a background, so a
        // declared background is kept.
        if (getBackground() == null) {
            // set default color
            setBackgroundColor(0xffffffff);
        }

        // The title color is applied only together with a non-empty title; otherwise the layout's
        // own text and color stay.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            mTvTitle.setTextColor(titleColor);
        }

        // Hiding here uses INVISIBLE, which keeps the divider's space, while setDivider uses GONE,
        // which removes it from layout.
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.INVISIBLE);
        }

        if (showBackButton) {
            enableBackButton();
        }

        // A left icon makes the button visible but adds no click handler; if showBackButton is
        // also set, the button shows this icon and finishes the activity.
        if (leftIcon != null) {
            mIbLeft.setVisibility(View.VISIBLE);
            mIbLeft.setImageDrawable(leftIcon);
        }

        if (rightIcon != null) {
            mIbRight.setVisibility(View.VISIBLE);
            mIbRight.setImageDrawable(rightIcon);
        }
    }

    /**
     * The check is on the view's own context, so with a context that is not itself an Activity,
     * such as a wrapper, the button shows but a click does nothing.
     */
    public final void enableBackButton() {
        mIbLeft.setVisibility(View.VISIBLE);
        mIbLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public TextView getTvSubtitleBottom() {
        return mTvSubtitleBottom;
    }

    public TextView getTvSubtitleTop() {
        return mTvSubtitleTop;
    }

    public void setDivider(boolean showDivider) {
        this.showDivider = showDivider;
        divider.setVisibility(showDivider ? VISIBLE : GONE);
    }

    /**
     * A view holds one click listener, so this replaces the one set by enableBackButton.
     */
    public void setLeftClick(OnClickListener listener) {
        mIbLeft.setVisibility(VISIBLE);
        mIbLeft.setOnClickListener(listener);
    }

    /**
     * Resolves the string and passes it on to setTitle(CharSequence), which repeats the same
     * visibility changes.
     */
    public void setTitle(int resId) {
        mLlBigTitle.setVisibility(GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        setTitle(getContext().getText(resId));
    }

    public void setTitle(CharSequence title) {
        mLlBigTitle.setVisibility(GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    public void setupButtons(List<ButtonItem> buttons) {
        // A null or empty list returns before anything is hidden, so the right side keeps its
        // previous state, including a rightIcon from XML.
        if (buttons == null || buttons.isEmpty()) {
            return;
        }

        // All four right-side views are hidden first, so only slots filled below become visible;
        // hidden views keep listeners from earlier calls.
        mIbRight.setVisibility(GONE);
        mIbRight2.setVisibility(GONE);
        mTvRight.setVisibility(GONE);
        mTvRight2.setVisibility(GONE);

        int buttonCount = buttons.size();

        // Each item fills one slot by priority: iconRes, then iconUrl, then text. An item with
        // none of these leaves its slot hidden. For example, [text "Share", item with iconRes]
        // puts "Share" in tv_right and the icon in ib_right2.
        if (buttonCount == 1) {

            ButtonItem one = buttons.get(0);
            if (one.iconRes != 0) {
                mIbRight.setVisibility(View.VISIBLE);
                mIbRight.setImageResource(one.iconRes);
                mIbRight.setOnClickListener(one.clickListener);

            } else if (!TextUtils.isEmpty(one.iconUrl)) {
                mIbRight.setVisibility(View.VISIBLE);
                // Glide loads the URL asynchronously, so the listener is attached before the image
                // appears.
                Glide.with(getContext()).load(one.iconUrl).into(mIbRight);
                mIbRight.setOnClickListener(one.clickListener);


            } else if (!TextUtils.isEmpty(one.text)) {
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(one.text);
                mTvRight.setOnClickListener(one.clickListener);

            }

        } else if (buttonCount >= 2) {

            ButtonItem one = buttons.get(0);
            if (one.iconRes != 0) {
                mIbRight.setVisibility(View.VISIBLE);
                mIbRight.setImageResource(one.iconRes);
                mIbRight.setOnClickListener(one.clickListener);

            } else if (!TextUtils.isEmpty(one.iconUrl)) {
                mIbRight.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(one.iconUrl).into(mIbRight);
                mIbRight.setOnClickListener(one.clickListener);

            } else if (!TextUtils.isEmpty(one.text)) {
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(one.text);
                mTvRight.setOnClickListener(one.clickListener);

            }

            ButtonItem two = buttons.get(1);
            if (two.iconRes != 0) {
                mIbRight2.setVisibility(View.VISIBLE);
                mIbRight2.setImageResource(two.iconRes);
                mIbRight2.setOnClickListener(two.clickListener);

            } else if (!TextUtils.isEmpty(two.iconUrl)) {
                mIbRight2.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(two.iconUrl).into(mIbRight2);
                mIbRight2.setOnClickListener(two.clickListener);

            } else if (!TextUtils.isEmpty(two.text)) {
                mTvRight2.setVisibility(View.VISIBLE);
                mTvRight2.setText(two.text);
                mTvRight2.setOnClickListener(two.clickListener);

            }

        }

    }

    /**
     * One right-side action for setupButtons, where iconRes 0 means no resource. A null
     * clickListener leaves the shown view without a handler.
     */
    public static class ButtonItem {
        public String text;
        public int iconRes;
        public String iconUrl;
        public OnClickListener clickListener;
    }
}
