/*
 * Shows four pictures from a TemplateItemModel: one on the left, one across the top right, and two
 * side by side below it, separated by three divider lines. initView inflates and binds the layout,
 * applies height and colors, and loads modules 0 to 3 into those slots with Glide. onClick maps
 * each picture's id back to the same index and hands that module to onModuleClick. The model needs
 * at least four modules, or loading throws IndexOutOfBoundsException.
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
public class NativeTemplateT5 extends BaseLinearLayout {
    /**
     * Read by initView for the pictures and by onClick for the clicked module, so both use the
     * same list order.
     */
    public final TemplateItemModel itemModel;
    @BindView(R.id.mid_line)
    public View midLine;
    @BindView(R.id.left)
    public ImageView left;
    @BindView(R.id.right_top)
    public ImageView rightTop;
    @BindView(R.id.right_mid_line)
    public View rightMidLine;
    @BindView(R.id.right_bottom_left)
    public ImageView rightBottomLeft;
    @BindView(R.id.right_bottom_mid_line)
    public View rightBottomMidLine;
    @BindView(R.id.right_bottom_right)
    public ImageView rightBottomRight;

    public NativeTemplateT5(Context context, TemplateItemModel itemModel) {
        super(context);
        this.itemModel = itemModel;
        initView(context);
    }

    public final void initView(Context context) {
        inflateLayout(context, R.layout.native_template_t5);
        // Binding must come right after inflation, because every later statement in this method
        // uses bound fields.
        ButterKnife.bind(this);

        TemplateStyler.applyHeight(itemModel.height, NativeTemplateT5.this);
        TemplateStyler.applyBackgroundColor(itemModel.bg_color, NativeTemplateT5.this);
        // All three dividers share line_color, passed together in one call.
        TemplateStyler.applyBackgroundColor(itemModel.line_color, midLine, rightMidLine, rightBottomMidLine);

        // The slot order is left, right top, right bottom left, then right bottom right, for
        // modules 0 to 3. onClick depends on this same order.
        Glide.with(context).load(itemModel.module.get(0).pic).into(left);
        Glide.with(context).load(itemModel.module.get(1).pic).into(rightTop);
        Glide.with(context).load(itemModel.module.get(2).pic).into(rightBottomLeft);
        Glide.with(context).load(itemModel.module.get(3).pic).into(rightBottomRight);
    }

    @OnClick({R.id.left, R.id.right_top, R.id.right_bottom_left, R.id.right_bottom_right})
    public void onClick(View v) {
        final int index;
        // A switch on R.id values compiles only where those ids are constants. The other templates
        // use an if-chain for the same mapping.
        switch (v.getId()) {
            case R.id.left:
                index = 0;
                break;
            case R.id.right_top:
                index = 1;
                break;
            case R.id.right_bottom_left:
                index = 2;
                break;
            case R.id.right_bottom_right:
                index = 3;
                break;
            // An id that is not listed falls back to module 0 rather than an index out of range.
            default:
                index = 0;
        }
        TemplateItemModel.Module moduleData = itemModel.module.get(index);
        onModuleClick(moduleData, index);
    }
}
