/*
 * Shows four images from a template model, separated by three divider views tinted with the
 * model's line color. A tap on any image goes to onModuleClick with that image's index. The model
 * needs at least four modules; modules 0 to 3 go to left, mid-left, mid-right and right.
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
public class NativeTemplateT10 extends BaseLinearLayout {

    @BindView(R.id.left)
    public ImageView left;
    @BindView(R.id.mid_line)
    public View midLine;
    @BindView(R.id.mid_line_2)
    public View midLine2;
    @BindView(R.id.mid_line_3)
    public View midLine3;
    @BindView(R.id.mid_left)
    public ImageView midLeft;
    @BindView(R.id.mid_right)
    public ImageView midRight;
    @BindView(R.id.right)
    public ImageView right;

    public final TemplateItemModel model;

    public NativeTemplateT10(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        initView(context);
    }

    public final void initView(Context context) {
        inflateLayout(context, R.layout.native_template_t10);
        ButterKnife.bind(this);
        TemplateStyler.applyHeight(model.height, this);
        TemplateStyler.applyBackgroundColor(model.bg_color, this);

        // One color tints all three dividers.
        TemplateStyler.applyBackgroundColor(model.line_color, midLine, midLine2, midLine3);

        // Each get throws IndexOutOfBoundsException when fewer than four modules were parsed, so
        // this row cannot be built from a shorter list.
        Glide.with(context).load(model.module.get(0).pic).into(left);
        Glide.with(context).load(model.module.get(1).pic).into(midLeft);
        Glide.with(context).load(model.module.get(2).pic).into(midRight);
        Glide.with(context).load(model.module.get(3).pic).into(right);
    }

    @OnClick({R.id.left, R.id.mid_left, R.id.mid_right, R.id.right})
    public void onClick(View view) {
        int index;
        // Maps the tapped view back to its module index; any other id falls back to 0, the left
        // image.
        switch (view.getId()) {
            case R.id.left:
                index = 0;
                break;
            case R.id.mid_left:
                index = 1;
                break;
            case R.id.mid_right:
                index = 2;
                break;
            case R.id.right:
                index = 3;
                break;
            default:
                index = 0;
                break;
        }
        // The index passed on is the same one used to pick the module, so slot and module always
        // agree.
        onModuleClick(model.module.get(index), index);
    }
}
