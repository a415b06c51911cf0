/*
 * Shows a template row of four images whose pictures, height, background and divider colour come
 * from a TemplateItemModel. The constructor stores the model before setupViews reads it. Each
 * image tap goes through onClick, which turns the view id into an index into the model's module
 * list and passes that entry to the base class's handleModuleClick.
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
public class NativeTemplateT5 extends BaseTemplateView {

  private final TemplateItemModel itemModel;

  @BindView(R.id.left)
  ImageView left;

  @BindView(R.id.mid_line)
  View midLine;

  @BindView(R.id.right_top)
  ImageView rightTop;

  @BindView(R.id.right_mid_line)
  View rightMidLine;

  @BindView(R.id.right_bottom_left)
  ImageView rightBottomLeft;

  @BindView(R.id.right_bottom_mid_line)
  View rightBottomMidLine;

  @BindView(R.id.right_bottom_right)
  ImageView rightBottomRight;

  @BindView(R.id.bottom_line)
  View bottomLine;

  public NativeTemplateT5(Context context, TemplateItemModel itemModel) {
    super(context);
    this.itemModel = itemModel;
    setupViews(context);
  }


  private void setupViews(Context context) {
    // Inflating must come before ButterKnife.bind, which looks up the annotated fields in the
    // inflated layout; the divider styling below then relies on those bound views.
    inflateContent(context, R.layout.native_template_t5);
    ButterKnife.bind(this);

    TemplateStyleUtils.applyHeight(itemModel.height, this);
    TemplateStyleUtils.applyBackgroundColor(itemModel.bg_color, this);
    TemplateStyleUtils.applyBackgroundColor(itemModel.line_color, midLine, bottomLine, rightMidLine, rightBottomMidLine);

    // Image slots map to module entries by fixed index 0 to 3, so the module list needs at least
    // four entries.
    Glide.with(context).load(itemModel.module.get(0).pic).into(left);
    Glide.with(context).load(itemModel.module.get(1).pic).into(rightTop);
    Glide.with(context).load(itemModel.module.get(2).pic).into(rightBottomLeft);
    Glide.with(context).load(itemModel.module.get(3).pic).into(rightBottomRight);
  }

  @OnClick({R.id.left, R.id.right_top, R.id.right_bottom_left, R.id.right_bottom_right})
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // Map the clicked image to its module index
    int clickPosition = 0;
    switch (v.getId()) {
      case R.id.left:
        break;
      case R.id.right_top:
        clickPosition = 1;
        break;
      case R.id.right_bottom_left:
        clickPosition = 2;
        break;
      case R.id.right_bottom_right:
        clickPosition = 3;
        break;
    }
    // Example: a tap on right_bottom_left sets 2, so module.get(2) is handled, which is the entry
    // whose pic fills that image; an id not listed in the switch falls back to 0.
    handleModuleClick(itemModel.module.get(clickPosition), clickPosition);
    NBSActionInstrumentation.onClickEventExit();
  }
}
