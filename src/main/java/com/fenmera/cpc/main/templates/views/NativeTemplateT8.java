/*
 * Shows three pictures in a row from a TemplateItemModel, separated by two divider lines. initView
 * inflates and binds the layout, applies height and colors, and loads modules 0, 1 and 2 into
 * left, mid and right with Glide. onClick maps the clicked view's id back to that index and hands
 * the module to onModuleClick. The model needs at least three modules, or loading throws
 * IndexOutOfBoundsException.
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

import unnamed.BaseLinearLayout;
import com.bumptech.glide.Glide;
import unnamed.TemplateStyler;

@SuppressLint("ViewConstructor")
public class NativeTemplateT8 extends BaseLinearLayout {
    public final TemplateItemModel itemModel;
    @BindView(R.id.left)
    public ImageView left;
    @BindView(R.id.mid_line)
    public View midLine;
    @BindView(R.id.mid_line_2)
    public View midLine2;
    @BindView(R.id.mid)
    public ImageView mid;
    @BindView(R.id.right)
    public ImageView right;

    public NativeTemplateT8(Context context, TemplateItemModel itemModel) {
        super(context);
        this.itemModel = itemModel;
        initView(context);
    }

    public final void initView(Context context) {
        inflateLayout(context, R.layout.native_template_t8);
        // Binding has to follow inflation, because the styling and Glide calls below use the bound
        // fields.
        ButterKnife.bind(this);

        TemplateStyler.applyHeight(itemModel.height, NativeTemplateT8.this);
        TemplateStyler.applyBackgroundColor(itemModel.bg_color, NativeTemplateT8.this);
        // Both dividers take line_color in a single call. bg_color covers the template behind
        // them.
        TemplateStyler.applyBackgroundColor(itemModel.line_color, midLine, midLine2);

        // Pictures fill the row left to right as modules 0, 1 and 2. The mapping in onClick must
        // match this order.
        Glide.with(context).load(itemModel.module.get(0).pic).into(left);
        Glide.with(context).load(itemModel.module.get(1).pic).into(mid);
        Glide.with(context).load(itemModel.module.get(2).pic).into(right);
    }

    @OnClick({R.id.left, R.id.mid, R.id.right})
    public void onClick(View v) {
        final int index;

        int i = v.getId();

        // Left, mid and right give 0, 1 and 2. Any other id falls back to 0.
        if (i == R.id.left) {
            index = 0;
        } else if (i == R.id.mid) {
            index = 1;
        } else if (i == R.id.right) {
            index = 2;
        } else {
            index = 0;
        }

        TemplateItemModel.Module moduleData = itemModel.module.get(index);
        onModuleClick(moduleData, index);
    }
}
