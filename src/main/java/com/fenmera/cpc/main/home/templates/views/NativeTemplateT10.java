/*
 * Shows four tappable images taken from a TemplateItemModel, one per module in left, mid-left,
 * mid-right and right order. Height, background and divider colours come from the model. A single
 * click handler maps the tapped view id to a module index and passes that module to onModuleClick.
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

import unnamed.BaseTemplateView;
import com.bumptech.glide.Glide;
import unnamed.ViewStyleUtils;

/**
 * 原生 4 个入口的模板
 */
@SuppressLint("ViewConstructor")
@NBSInstrumented
public class NativeTemplateT10 extends BaseTemplateView {

    /**
     * Kept so the click handler can reach the modules after construction.
     */
    final TemplateItemModel model;

    public NativeTemplateT10(Context context, TemplateItemModel model) {
        super(context);
        // Assigned before setupViews because that method reads model.
        this.model = model;
        setupViews(context);
    }

    private void setupViews(Context context) {
        inflateLayout(context, R.layout.native_template_t10);
        ButterKnife.bind(this);

        // Styling is applied after binding so the divider fields are set.
        ViewStyleUtils.setHeight(model.height, new View[]{this});
        ViewStyleUtils.setBackgroundColor(model.bg_color, new View[]{this});
        ViewStyleUtils.setBackgroundColor(model.line_color, new View[]{midLine, bottomLine, midLine2, midLine3});

        // Needs at least four modules; with fewer, get throws IndexOutOfBoundsException.
        Glide.with(context).load(model.module.get(0).pic).into(left);
        Glide.with(context).load(model.module.get(1).pic).into(midLeft);
        Glide.with(context).load(model.module.get(2).pic).into(midRight);
        Glide.with(context).load(model.module.get(3).pic).into(right);

    }

    @OnClick({R.id.left, R.id.mid_left, R.id.mid_right, R.id.right})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Starts at 0, so both the left view and any unmatched id map to the first module.
        int index = 0;
        switch (view.getId()) {
            case R.id.left:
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
        }
        // The same index goes into onModuleClick, keeping it in line with the list position.
        onModuleClick(model.module.get(index), index);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Filled by ButterKnife.bind in setupViews; declaring the fields after the methods does not
     * change the binding.
     */
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.mid_left)
    ImageView midLeft;
    @BindView(R.id.mid_right)
    ImageView midRight;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.mid_line)
    View midLine;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.mid_line_2)
    View midLine2;
    @BindView(R.id.mid_line_3)
    View midLine3;
}
