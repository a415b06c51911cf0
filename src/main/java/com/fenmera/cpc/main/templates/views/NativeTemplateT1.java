/*
 * Lays out one template row of up to five icon tiles, each with an image, a title, a tip badge and
 * a click handler. initView inflates a layout with five fixed slots and hides the whole view when
 * the model has no modules. It then sizes icons from the template height, capped by the width each
 * module can share, and fills slot n from module n. Slots with no module, or with a null module,
 * keep whatever visibility the layout gives them. Modules past the fifth are ignored, and clicks
 * go to onModuleClick with the slot index.
 */
package com.fenmera.cpc.main.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.templates.models.TemplateItemModel;

import unnamed.AppSetup;
import unnamed.BaseLinearLayout;
import com.bumptech.glide.Glide;
import unnamed.StringUtil;
import unnamed.TemplateStyler;

@SuppressLint("ViewConstructor")
public class NativeTemplateT1 extends BaseLinearLayout {
    @BindView(R.id.layer_native_template_t1_item1)
    public RelativeLayout layerNativeTemplateT1Item1;
    @BindView(R.id.layer_native_template_t1_item2)
    public RelativeLayout layerNativeTemplateT1Item2;
    @BindView(R.id.layer_native_template_t1_item3)
    public RelativeLayout layerNativeTemplateT1Item3;
    @BindView(R.id.layer_native_template_t1_item4)
    public RelativeLayout layerNativeTemplateT1Item4;
    @BindView(R.id.layer_native_template_t1_item5)
    public RelativeLayout layerNativeTemplateT1Item5;

    @BindView(R.id.image_native_template_t1_item1)
    public ImageView imageNativeTemplateT1Item1;
    @BindView(R.id.image_native_template_t1_item2)
    public ImageView imageNativeTemplateT1Item2;
    @BindView(R.id.image_native_template_t1_item3)
    public ImageView imageNativeTemplateT1Item3;
    @BindView(R.id.image_native_template_t1_item4)
    public ImageView imageNativeTemplateT1Item4;
    @BindView(R.id.image_native_template_t1_item5)
    public ImageView imageNativeTemplateT1Item5;

    @BindView(R.id.tv_native_template_t1_item1)
    public TextView tvNativeTemplateT1Item1;
    @BindView(R.id.tv_native_template_t1_item2)
    public TextView tvNativeTemplateT1Item2;
    @BindView(R.id.tv_native_template_t1_item3)
    public TextView tvNativeTemplateT1Item3;
    @BindView(R.id.tv_native_template_t1_item4)
    public TextView tvNativeTemplateT1Item4;
    @BindView(R.id.tv_native_template_t1_item5)
    public TextView tvNativeTemplateT1Item5;

    @BindView(R.id.tv_native_template_t1_item1_num)
    public TextView tvNativeTemplateT1Item1Num;
    @BindView(R.id.tv_native_template_t1_item2_num)
    public TextView tvNativeTemplateT1Item2Num;
    @BindView(R.id.tv_native_template_t1_item3_num)
    public TextView tvNativeTemplateT1Item3Num;
    @BindView(R.id.tv_native_template_t1_item4_num)
    public TextView tvNativeTemplateT1Item4Num;
    @BindView(R.id.tv_native_template_t1_item5_num)
    public TextView tvNativeTemplateT1Item5Num;

    public NativeTemplateT1(Context context, TemplateItemModel model) {
        super(context);
        initView(context, model);
    }

    public final void initView(final Context context, final TemplateItemModel model) {
        inflateLayout(context, R.layout.native_template_t1);
        ButterKnife.bind(this);

        // Returning here also keeps the per-item width calculation below from dividing by zero.
        if (model.module.size() == 0) {
            setVisibility(GONE);
            return;
        }

        TemplateStyler.applyHeight(model.height, this);
        TemplateStyler.applyBackgroundColor(model.bg_color, this);

        // 图片大小
        int imageSize = TemplateStyler.getHeightRatio(model.height) * AppSetup.dpToPx(context, 40.0F) / 164;
        // Each module gets an equal share of the screen width minus 3dp; for example 1080 pixels,
        // 5 modules and 3dp = 9 pixels give 1080 / 5 - 9 = 207, so a larger icon is clamped to
        // 207.
        int maxItemWidth = AppSetup.getScreenWidth() / model.module.size() - AppSetup.dpToPx(context, 3.0F); // 每个 item 最大宽度
        if (imageSize > maxItemWidth) {
            imageSize = maxItemWidth;
        }

        // The index decides which slot is filled, so module 0 goes to item1 and so on; indexes
        // above 4 reach the default branch and are dropped.
        for (int index = 0; index < model.module.size(); index++) {
            TemplateItemModel.Module module = model.module.get(index);
            // A null entry leaves its slot untouched, and later modules still go to their own
            // slots rather than shifting down.
            if (module == null) {
                continue;
            }

            switch (index) {
                case 0:
                    // Only the first slot keeps a title already present in the inflated layout;
                    // the module's title is applied only when that text is empty.
                    if (StringUtil.isEmpty(tvNativeTemplateT1Item1.getText().toString())) {
                        tvNativeTemplateT1Item1.setText(module.title);
                    }
                    TemplateStyler.applyFontColor(model.font_color, tvNativeTemplateT1Item1);
                    TemplateStyler.applyImageSize(imageSize, imageSize, imageNativeTemplateT1Item1);
                    // The tip badge text size is two thirds of the icon size; for example an icon
                    // of 120 gives 80.
                    TemplateStyler.applyTextSize(tvNativeTemplateT1Item1Num, imageSize * 2 / 3);
                    // Glide.with throws IllegalStateException when the context's activity is
                    // already destroyed; only this first load ignores it, and the slot is still
                    // wired up afterwards.
                    try {
                        Glide.with(getContext()).load(module.pic).into(imageNativeTemplateT1Item1);
                    } catch (IllegalStateException ignore) {
                    }

                    // The listener looks up the module again from the model at click time using
                    // the captured index, and reports slot 0.
                    final int moduleIndex = index;
                    layerNativeTemplateT1Item1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onModuleClick(model.module.get(moduleIndex), 0);
                        }
                    });
                    // A tile becomes visible only when a module fills it, so unfilled slots keep
                    // the layout's visibility.
                    layerNativeTemplateT1Item1.setVisibility(VISIBLE);
                    // With an empty tip the badge is left as the layout set it.
                    setTipText(tvNativeTemplateT1Item1Num, module.tip);
                    break;
                case 1:
                    // Slots two to five always overwrite the layout's title, unlike slot one.
                    tvNativeTemplateT1Item2.setText(module.title);
                    TemplateStyler.applyFontColor(model.font_color, tvNativeTemplateT1Item2);
                    TemplateStyler.applyImageSize(imageSize, imageSize, imageNativeTemplateT1Item2);
                    TemplateStyler.applyTextSize(tvNativeTemplateT1Item2Num, imageSize * 2 / 3);
                    Glide.with(getContext()).load(module.pic).into(imageNativeTemplateT1Item2);

                    final int moduleIndex1 = index;
                    // Same pattern as the first slot: the captured index reads the module at click
                    // time, and slot 1 is reported.
                    layerNativeTemplateT1Item2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onModuleClick(model.module.get(moduleIndex1), 1);
                        }
                    });
                    layerNativeTemplateT1Item2.setVisibility(VISIBLE);
                    setTipText(tvNativeTemplateT1Item2Num, module.tip);
                    break;
                case 2:
                    tvNativeTemplateT1Item3.setText(module.title);
                    TemplateStyler.applyFontColor(model.font_color, tvNativeTemplateT1Item3);
                    TemplateStyler.applyImageSize(imageSize, imageSize, imageNativeTemplateT1Item3);
                    TemplateStyler.applyTextSize(tvNativeTemplateT1Item3Num, imageSize * 2 / 3);
                    Glide.with(getContext()).load(module.pic).into(imageNativeTemplateT1Item3);

                    final int moduleIndex2 = index;
                    layerNativeTemplateT1Item3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onModuleClick(model.module.get(moduleIndex2), 2);
                        }
                    });
                    layerNativeTemplateT1Item3.setVisibility(VISIBLE);
                    setTipText(tvNativeTemplateT1Item3Num, module.tip);
                    break;
                case 3:
                    tvNativeTemplateT1Item4.setText(module.title);
                    TemplateStyler.applyFontColor(model.font_color, tvNativeTemplateT1Item4);
                    TemplateStyler.applyImageSize(imageSize, imageSize, imageNativeTemplateT1Item4);
                    TemplateStyler.applyTextSize(tvNativeTemplateT1Item4Num, imageSize * 2 / 3);
                    Glide.with(getContext()).load(module.pic).into(imageNativeTemplateT1Item4);

                    final int moduleIndex3 = index;
                    layerNativeTemplateT1Item4.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onModuleClick(model.module.get(moduleIndex3), 3);
                        }
                    });
                    layerNativeTemplateT1Item4.setVisibility(VISIBLE);
                    setTipText(tvNativeTemplateT1Item4Num, module.tip);
                    break;
                case 4:
                    tvNativeTemplateT1Item5.setText(module.title);
                    TemplateStyler.applyFontColor(model.font_color, tvNativeTemplateT1Item5);
                    TemplateStyler.applyImageSize(imageSize, imageSize, imageNativeTemplateT1Item5);
                    TemplateStyler.applyTextSize(tvNativeTemplateT1Item5Num, imageSize * 2 / 3);
                    Glide.with(getContext()).load(module.pic).into(imageNativeTemplateT1Item5);

                    final int moduleIndex4 = index;
                    layerNativeTemplateT1Item5.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onModuleClick(model.module.get(moduleIndex4), 4);
                        }
                    });
                    layerNativeTemplateT1Item5.setVisibility(VISIBLE);
                    setTipText(tvNativeTemplateT1Item5Num, module.tip);
                    break;
                // A sixth or later module has no slot and is skipped.
                default:
                    break;
            }
        }
    }

    /**
     * Only ever shows the badge: a null view or an empty tip leaves text and visibility unchanged,
     * so it never hides a badge.
     */
    public final void setTipText(TextView tv, String tip) {
        if (tv != null && !TextUtils.isEmpty(tip)) {
            tv.setText(tip);
            tv.setVisibility(VISIBLE);
        }
    }
}
