/*
 * Shows two module pictures side by side with two countdown views and divider lines coloured from
 * the model. Tapping a picture calls onModuleClick with that module and its 0-based index. init
 * runs once from the constructor: it inflates the layout, binds views, sets height and colours,
 * then loads the pictures with Glide.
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
import cn.iwgang.countdownview.CountdownView;

import unnamed.BaseTemplateView;
import com.bumptech.glide.Glide;
import unnamed.TemplateViewUtils;

@SuppressLint("ViewConstructor")
@NBSInstrumented
public class NativeTemplateT3 extends BaseTemplateView {

    private final TemplateItemModel model;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.count_down_view_t3_left)
    CountdownView countDownViewLeft;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.count_down_view_t3_right)
    CountdownView countDownViewRight;

    @BindView(R.id.mid_line)
    View midLine;
    @BindView(R.id.bottom_line)
    View bottomLine;

    public NativeTemplateT3(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        init(context);
    }

    /**
     * Binding needs the inflated layout, so inflateLayout comes first.
     */
    private void init(Context context) {
        inflateLayout(context, R.layout.native_template_t3);

        ButterKnife.bind(this);

        TemplateViewUtils.setHeight(model.height, this);
        TemplateViewUtils.setBackgroundColor(model.bg_color, this);
        TemplateViewUtils.setBackgroundColor(model.line_color, midLine, bottomLine);

        // Reads modules 0 and 1 directly, so the model needs at least two modules.
        Glide.with(context).load(model.module.get(0).pic).into(left);
        Glide.with(context).load(model.module.get(1).pic).into(right);
    }

    /**
     * left maps to index 0 and right to 1. Any other id keeps 0, and the NBS calls bracket the
     * handling.
     */
    @OnClick({R.id.left, R.id.right})
    public void onClick(View target) {
        NBSActionInstrumentation.onClickEventEnter(target, this);
        int index = 0;
        switch (target.getId()) {
            case R.id.left:
                index = 0;
                break;
            case R.id.right:
                index = 1;
                break;
            default:
                break;
        }
        onModuleClick(model.module.get(index), index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
