/*
 * Shows a template row of three images side by side, styled from a TemplateItemModel's height,
 * background colour and line colour. setupViews inflates the layout, binds the fields and styles
 * the row, its two dividers and the bottom line. It then loads module entries 0, 1 and 2 into
 * left, mid and right. onClick maps a tapped image back to the same index and passes that module
 * entry to handleModuleClick.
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
public class NativeTemplateT8 extends BaseTemplateView {

  private final TemplateItemModel itemModel;

  @BindView(R.id.left)
  ImageView left;

  @BindView(R.id.mid_line)
  View midLine;

  @BindView(R.id.mid)
  ImageView mid;

  @BindView(R.id.mid_line_2)
  View midLine2;

  @BindView(R.id.right)
  ImageView right;

  @BindView(R.id.bottom_line)
  View bottomLine;

  public NativeTemplateT8(Context context, TemplateItemModel itemModel) {
    super(context);
    this.itemModel = itemModel;
    setupViews(context);
  }


  private void setupViews(Context context) {
    inflateContent(context, R.layout.native_template_t8);
    ButterKnife.bind(this);

    TemplateStyleUtils.applyHeight(itemModel.height, this);
    TemplateStyleUtils.applyBackgroundColor(itemModel.bg_color, this);
    // Line colour goes to all three divider views, while the row background uses bg_color on this
    // view itself.
    TemplateStyleUtils.applyBackgroundColor(itemModel.line_color, midLine, bottomLine, midLine2);

    Glide.with(context).load(itemModel.module.get(0).pic).into(left);
    Glide.with(context).load(itemModel.module.get(1).pic).into(mid);
    Glide.with(context).load(itemModel.module.get(2).pic).into(right);
  }

  @OnClick({R.id.left, R.id.mid, R.id.right})
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // Map the clicked image to its module index
    int clickPosition = 0;
    switch (v.getId()) {
      case R.id.left:
        break;
      case R.id.mid:
        clickPosition = 1;
        break;
      case R.id.right:
        clickPosition = 2;
        break;
    }
    // Example: tapping mid gives index 1, the entry whose pic fills mid; left and any unlisted id
    // keep the default 0.
    handleModuleClick(itemModel.module.get(clickPosition), clickPosition);
    NBSActionInstrumentation.onClickEventExit();
  }
}
