/*
 * Shows a template row holding a single image, sized and coloured from a TemplateItemModel, whose
 * picture is module entry 0. The constructor stores the model before setupViews inflates the
 * layout, binds left and styles the row. A tap on the image always passes entry 0 with index 0 to
 * handleModuleClick.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenmera.cpc.R;
import com.fenmera.cpc.main.home.templates.models.TemplateItemModel;

import com.bumptech.glide.Glide;
import unnamed.TemplateStyleUtils;
import unnamed.BaseTemplateView;

@SuppressLint("ViewConstructor")
@NBSInstrumented
public class NativeTemplateT9 extends BaseTemplateView {

  private final TemplateItemModel itemModel;

  @BindView(R.id.left)
  ImageView left;

  public NativeTemplateT9(Context context, TemplateItemModel itemModel) {
    super(context);
    this.itemModel = itemModel;
    setupViews(context);
  }


  private void setupViews(Context context) {
    inflateContent(context, R.layout.native_template_t9);
    // Binding needs the layout inflated first, and the module list must have at least one entry
    // for the load below.
    ButterKnife.bind(this);

    TemplateStyleUtils.applyHeight(itemModel.height, this);
    TemplateStyleUtils.applyBackgroundColor(itemModel.bg_color, this);

    Glide.with(context).load(itemModel.module.get(0).pic).into(left);
  }


  @OnClick(R.id.left)
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    handleModuleClick(itemModel.module.get(0), 0);
    NBSActionInstrumentation.onClickEventExit();
  }
}
