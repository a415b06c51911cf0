/*
 * Shows two side-by-side pictures from a TemplateItemModel, split by a divider line. The
 * constructor stores the model and calls initView, which inflates, binds, applies height and
 * colors, and loads module 0 into the left view and module 1 into the right. A click maps the
 * view's id to index 0 or 1 and passes that module to onModuleClick. The model needs at least two
 * modules, or loading the pictures throws IndexOutOfBoundsException.
 */
package com.fenmera.cpc.main.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.templates.models.TemplateItemModel;
import cn.iwgang.countdownview.CountdownView;

import unnamed.BaseLinearLayout;
import com.bumptech.glide.Glide;
import unnamed.TemplateStyler;

@SuppressLint("ViewConstructor")
public class NativeTemplateT3 extends BaseLinearLayout {
    @BindView(R.id.mid_line)
    public View midLine;
    @BindView(R.id.left)
    public ImageView left;
    @BindView(R.id.right)
    public ImageView right;
    @BindView(R.id.count_down_view_t3_left)
    public CountdownView countDownViewLeft;
    @BindView(R.id.count_down_view_t3_right)
    public CountdownView countDownViewRight;
    public final TemplateItemModel itemModel;

    public NativeTemplateT3(Context context, TemplateItemModel itemModel) {
        super(context);
        this.itemModel = itemModel;
        initView(context);
    }

    public final void initView(Context context) {
        inflateLayout(context, R.layout.native_template_t3);
        // Binding has to follow inflation, because the styling and image loading below use the
        // bound fields.
        ButterKnife.bind(NativeTemplateT3.this);

        TemplateStyler.applyHeight(itemModel.height, NativeTemplateT3.this);
        TemplateStyler.applyBackgroundColor(itemModel.bg_color, NativeTemplateT3.this);
        // Only the single divider takes line_color. The whole template takes bg_color.
        TemplateStyler.applyBackgroundColor(itemModel.line_color, midLine);

        Glide.with(context).load(itemModel.module.get(0).pic).into(left);
        Glide.with(context).load(itemModel.module.get(1).pic).into(right);
    }

    @OnClick({R.id.left, R.id.right})
    public void onClick(View v) {
        final int index;
        int i = v.getId();
        // Left maps to module 0 and right to module 1. Any other id also gives 0, so the call
        // never picks an index past the first two modules.
        if (i == R.id.left) {
            index = 0;
        } else if (i == R.id.right) {
            index = 1;
        } else {
            index = 0;
        }
        TemplateItemModel.Module moduleData = itemModel.module.get(index);
        onModuleClick(moduleData, index);
    }
}
