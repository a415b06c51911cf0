/*
 * Shows a one-image card built from a TemplateItemModel. The constructor stores the model and then
 * builds the view: it inflates the layout, binds left, applies the model's height and background
 * colour, and loads the first module's picture with Glide. A tap on the image reports that same
 * first module, at index 0, through onModuleClick.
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
public class NativeTemplateT9 extends BaseLinearLayout {
    @BindView(R.id.left)
    public ImageView left;

    public final TemplateItemModel model;

    public NativeTemplateT9(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        initView(context);
    }

    public final void initView(Context context) {
        // Order matters: inflate first so bind can find R.id.left, and bind before Glide so left
        // is not null.
        inflateLayout(context, R.layout.native_template_t9);
        ButterKnife.bind(this);
        TemplateStyler.applyHeight(model.height, this);
        TemplateStyler.applyBackgroundColor(model.bg_color, this);
        // model.module must have an entry at index 0 here and again in onClick.
        Glide.with(context).load(model.module.get(0).pic).into(left);
    }

    @OnClick(R.id.left)
    public void onClick(View view) {
        onModuleClick(model.module.get(0), 0);
    }
}
