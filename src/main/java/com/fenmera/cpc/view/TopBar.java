/*
 * A title bar with left and right image buttons, left and right texts, a title, two subtitles,
 * red-dot badges and a bottom divider. The constructor inflates the bar, binds the views with
 * ButterKnife, and reads the XML attributes into fields. It then applies those fields once through
 * applyAttributes. Later changes go through the setters, which act directly on the bound views, so
 * they depend on the constructor's inflation and binding having run.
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

public class TopBar extends RelativeLayout {
    @BindView(R.id.divier)
    public ImageView divider;
    public Drawable leftIcon;
    public String leftText;
    public int leftTextColor;
    @BindView(R.id.ib_left)
    public ImageButton mIbLeft;
    @BindView(R.id.ib_right)
    public ImageButton mIbRight;
    @BindView(R.id.iv_red_point)
    public ImageView mIvRedPoint;
    @BindView(R.id.iv_red_point_left)
    public ImageView mIvRedPointLeft;
    @BindView(R.id.ll_big_title)
    public LinearLayout mLlBigTitle;
    @BindView(R.id.tv_left)
    public TextView mTvLeft;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.tv_subtitle2)
    public TextView mTvSubtitleBottom;
    @BindView(R.id.tv_subtitle1)
    public TextView mTvSubtitleTop;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    public boolean showBackButton = false;
    public boolean showDivider = true;
    public String title;
    public int titleColor;
    public Drawable rightIcon;
    public String rightText;
    public int rightTextColor;

    public void applyAttributes() {
        if (getBackground() == null) {
            // -1 is opaque white. A background already given in XML is kept.
            setBackgroundColor(-1);
        }
        // The title colour, like the left and right text colours, is applied only when the
        // matching text is set.
        if (!TextUtils.isEmpty(this.title)) {
            setTitle(this.title);
            this.mTvTitle.setTextColor(this.titleColor);
        }
        if (!TextUtils.isEmpty(this.rightText)) {
            setRightText(this.rightText);
            this.mTvRight.setTextColor(this.rightTextColor);
        }
        if (!TextUtils.isEmpty(this.leftText)) {
            setLeftText(this.leftText);
            this.mTvLeft.setTextColor(this.leftTextColor);
        }
        if (this.showDivider) {
            this.divider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, whereas setDivider(false) uses GONE and removes
            // it.
            this.divider.setVisibility(View.INVISIBLE);
        }
        if (this.showBackButton) {
            // Shows the left button with a finish action. When leftIcon is also set, the next step
            // replaces the button's image.
            setupBackButton();
        }
        if (this.leftIcon != null) {
            this.mIbLeft.setVisibility(View.VISIBLE);
            this.mIbLeft.setImageDrawable(this.leftIcon);
        }
        if (this.rightIcon != null) {
            this.mIbRight.setVisibility(View.VISIBLE);
            this.mIbRight.setImageDrawable(this.rightIcon);
        }
    }

    public final void setupBackButton() {
        this.mIbLeft.setVisibility(View.VISIBLE);
        this.mIbLeft.setOnClickListener(new OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Finishes the host only when the context is an Activity; otherwise the tap does
                // nothing.
                if (TopBar.this.getContext() instanceof Activity) {
                    ((Activity) TopBar.this.getContext()).finish();
                }
            }
        });
    }

    public void hideLeftIcon() {
        ImageButton imageButton = this.mIbLeft;
        // Does nothing while the button is unbound.
        if (imageButton != null) {
            imageButton.setVisibility(View.GONE);
        }
    }

    public void hideRightIcon() {
        ImageButton imageButton = this.mIbRight;
        if (imageButton != null) {
            imageButton.setVisibility(View.GONE);
        }
    }

    public void showRightIcon() {
        ImageButton imageButton = this.mIbRight;
        if (imageButton != null) {
            imageButton.setVisibility(View.VISIBLE);
        }
    }

    public ImageButton getIbLeft() {
        return this.mIbLeft;
    }

    public ImageButton getIbRight() {
        return this.mIbRight;
    }

    public TextView getLeftTv() {
        return this.mTvLeft;
    }

    public TextView getRightTv() {
        return this.mTvRight;
    }

    public TextView getTitle() {
        return this.mTvTitle;
    }

    public TextView getTvSubtitleBottom() {
        return this.mTvSubtitleBottom;
    }

    public TextView getTvSubtitleTop() {
        return this.mTvSubtitleTop;
    }

    public void setDivider(boolean show) {
        this.showDivider = show;
        // Hides with GONE, unlike the INVISIBLE used for the XML attribute, so the layout closes
        // the gap.
        this.divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setLeftClick(OnClickListener listener) {
        // Also forces the left button visible, so setting a listener is enough to show it.
        this.mIbLeft.setVisibility(View.VISIBLE);
        this.mIbLeft.setOnClickListener(listener);
    }

    public void setLeftIcon(Drawable icon) {
        this.leftIcon = icon;
        // Changes only the image. Visibility is left alone, so a hidden button stays hidden.
        this.mIbLeft.setImageDrawable(icon);
    }

    public void setLeftText(int resId) {
        this.mTvLeft.setText(resId);
    }

    public void setLeftText(CharSequence text) {
        this.mTvLeft.setText(text);
    }

    public void setLeftTextClick(OnClickListener listener) {
        this.mTvLeft.setOnClickListener(listener);
    }

    public void setRedPointLeftVisible(boolean isVisible) {
        if (isVisible) {
            this.mIvRedPointLeft.setVisibility(View.VISIBLE);
        } else {
            this.mIvRedPointLeft.setVisibility(View.GONE);
        }
    }

    public void setRedPointVisible(boolean isVisible) {
        if (isVisible) {
            this.mIvRedPoint.setVisibility(View.VISIBLE);
        } else {
            this.mIvRedPoint.setVisibility(View.GONE);
        }
    }

    public void setRightIconClick(OnClickListener listener) {
        this.mIbRight.setVisibility(View.VISIBLE);
        this.mIbRight.setOnClickListener(listener);
    }

    public void setRightText(int resId) {
        this.mTvRight.setText(resId);
    }

    public void setRightText(CharSequence text) {
        this.mTvRight.setText(text);
    }

    public void setRightTextClick(OnClickListener listener) {
        this.mTvRight.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        this.mLlBigTitle.setVisibility(View.GONE);
        this.mTvTitle.setVisibility(View.VISIBLE);
        // getText keeps any styling in the string resource. The CharSequence overload repeats the
        // visibility changes.
        setTitle(getContext().getText(resId));
    }

    public void setTitle(CharSequence text) {
        // The plain title replaces the big title block by hiding it.
        this.mLlBigTitle.setVisibility(View.GONE);
        this.mTvTitle.setVisibility(View.VISIBLE);
        this.mTvTitle.setText(text);
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        this.mTvTitle.setTextColor(color);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding must come before applyAttributes, which writes to the bound views.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_topbar, this));
        // Index 0 is the back button, 1 the divider, 2 the left icon, 3 the left text, 4 the left
        // text colour, 5 the right icon, 6 the right text, 7 the right text colour, 8 the title
        // and 9 the title colour. The divider defaults to shown, the back button to hidden, and
        // both side text colours to #666666.
        TypedArray arr = context.obtainStyledAttributes(attrs, com.fenmera.cpc.R.styleable.TopBar);
        this.showDivider = arr.getBoolean(1, true);
        this.showBackButton = arr.getBoolean(0, false);
        this.title = arr.getString(8);
        this.titleColor = arr.getColor(9, getResources().getColor(R.color.item_title));
        this.leftIcon = arr.getDrawable(2);
        this.rightIcon = arr.getDrawable(5);
        this.rightText = arr.getString(6);
        this.leftText = arr.getString(3);
        this.rightTextColor = arr.getColor(7, Color.parseColor("#666666"));
        this.leftTextColor = arr.getColor(4, Color.parseColor("#666666"));
        // The array must not be read after recycle, which is why every value is copied into a
        // field first.
        arr.recycle();
        applyAttributes();
    }
}
