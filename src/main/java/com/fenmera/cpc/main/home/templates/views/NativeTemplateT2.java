/*
 * Lays out three module pictures, one on the left and two stacked on the right, with dividers
 * coloured from the model. A tap on a picture reports that module and its index through
 * onModuleClick. init runs once from the constructor and loads the first three modules' pictures
 * with Glide.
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
public class NativeTemplateT2 extends BaseTemplateView {

    private final TemplateItemModel model;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.count_down_view_t2)
    CountdownView countDownView;
    @BindView(R.id.right_top)
    ImageView rightTop;
    @BindView(R.id.right_bottom)
    ImageView rightBottom;

    @BindView(R.id.mid_line)
    View midLine;
    @BindView(R.id.right_mid_line)
    View rightMidLine;
    @BindView(R.id.bottom_line)
    View bottomLine;

    public NativeTemplateT2(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        init(context);
    }

    private void init(Context context) {
        inflateLayout(context, R.layout.native_template_t2);

        // Binding looks child views up by id, so it has to come after inflateLayout.
        ButterKnife.bind(this);

        TemplateViewUtils.setHeight(model.height, this);
        TemplateViewUtils.setBackgroundColor(model.bg_color, this);
        // One line_color is applied to all three dividers at once.
        TemplateViewUtils.setBackgroundColor(model.line_color, midLine, bottomLine, rightMidLine);

        // Indexes 0, 1 and 2 are read without a size check, so the model needs at least three
        // modules.
        Glide.with(context).load(model.module.get(0).pic).into(left);
        Glide.with(context).load(model.module.get(1).pic).into(rightTop);
        Glide.with(context).load(model.module.get(2).pic).into(rightBottom);
    }

    /**
     * The view id picks a 0-based index into model.module: left is 0, right top 1, right bottom 2.
     * An unexpected id falls back to 0. The NBS enter and exit calls bracket the handling.
     */
    @OnClick({R.id.left, R.id.right_top, R.id.right_bottom})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int index = 0;
        switch (view.getId()) {
            case R.id.left:
                index = 0;
                break;
            case R.id.right_top:
                index = 1;
                break;
            case R.id.right_bottom:
                index = 2;
                break;
            default:
                break;
        }
        onModuleClick(model.module.get(index), index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
