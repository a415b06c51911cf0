/*
 * Shows three pictures from a TemplateItemModel: a large left one and two stacked on the right,
 * split by divider lines. The constructor stores the model and calls initView, which inflates the
 * layout, binds the views, applies height and colors, and loads module 0, 1 and 2 pictures with
 * Glide. A click is mapped from the view's id to the module index and passed to onModuleClick. The
 * model needs at least three modules, or loading the pictures throws IndexOutOfBoundsException.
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
public class NativeTemplateT2 extends BaseLinearLayout {
    /**
     * Read in initView and in onClick. It is final, so a view always shows the model it was built
     * with.
     */
    public final TemplateItemModel itemModel;
    @BindView(R.id.count_down_view_t2)
    public CountdownView countDownView;
    @BindView(R.id.mid_line)
    public View midLine;
    @BindView(R.id.right_mid_line)
    public View rightMidLine;
    @BindView(R.id.left)
    public ImageView left;
    @BindView(R.id.right_top)
    public ImageView rightTop;
    @BindView(R.id.right_bottom)
    public ImageView rightBottom;

    public NativeTemplateT2(Context context, TemplateItemModel itemModel) {
        super(context);
        this.itemModel = itemModel;
        initView(context);
    }

    public final void initView(Context context) {
        inflateLayout(context, R.layout.native_template_t2);
        // Binding must come right after inflation, because every line below uses the bound fields.
        ButterKnife.bind(this);

        // Height and background apply to the whole template. line_color is applied to both divider
        // views in a single call.
        TemplateStyler.applyHeight(itemModel.height, NativeTemplateT2.this);
        TemplateStyler.applyBackgroundColor(itemModel.bg_color, NativeTemplateT2.this);
        TemplateStyler.applyBackgroundColor(itemModel.line_color, midLine, rightMidLine);

        // The module order fixes the layout slot: 0 goes to left, 1 to right top and 2 to right
        // bottom. onClick uses the same mapping.
        Glide.with(context).load(itemModel.module.get(0).pic).into(left);
        Glide.with(context).load(itemModel.module.get(1).pic).into(rightTop);
        Glide.with(context).load(itemModel.module.get(2).pic).into(rightBottom);
    }

    @OnClick({R.id.left, R.id.right_top, R.id.right_bottom})
    public void onClick(View v) {
        final int index;
        int i = v.getId();
        // Turns the clicked view's id back into its module index. An id not listed here falls back
        // to module 0.
        if (i == R.id.left) {
            index = 0;
        } else if (i == R.id.right_top) {
            index = 1;
        } else if (i == R.id.right_bottom) {
            index = 2;
        } else {
            index = 0;
        }
        // The index passed with the module is 0-based.
        TemplateItemModel.Module moduleData = itemModel.module.get(index);
        onModuleClick(moduleData, index);
    }
}
