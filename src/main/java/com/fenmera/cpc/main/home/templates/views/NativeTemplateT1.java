/*
 * Renders a row of up to five tappable entries from a TemplateItemModel, each with an icon, a
 * title and an optional tag text. After inflating and binding the layout, it hides itself when the
 * model has no modules. Otherwise it applies height and colours, works out one icon size from the
 * template height capped by each entry's share of the screen width, and fills slots by module
 * index through a fixed switch. Modules past index 4 match no case and are not shown. A click on a
 * slot passes that module and its index to onModuleClick.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenmera.cpc.R;
import com.fenmera.cpc.main.home.templates.models.TemplateItemModel;

import unnamed.BaseTemplateView;
import unnamed.AppSetup;
import unnamed.StringUtil;
import com.bumptech.glide.Glide;
import unnamed.ViewStyleUtils;

/**
 * 原生 入口模板，最多 5 个入口，带标签
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateT1 extends BaseTemplateView {

    /**
     * Slot containers, one per module index; each is set visible once its module is filled in.
     */
    @BindView(R.id.layer_native_template_t1_item_1)
    RelativeLayout layerNativeTemplateT1Item1;
    @BindView(R.id.layer_native_template_t1_item_2)
    RelativeLayout layerNativeTemplateT1Item2;
    @BindView(R.id.layer_native_template_t1_item_3)
    RelativeLayout layerNativeTemplateT1Item3;
    @BindView(R.id.layer_native_template_t1_item_4)
    RelativeLayout layerNativeTemplateT1Item4;
    @BindView(R.id.layer_native_template_t1_item_5)
    RelativeLayout layerNativeTemplateT1Item5;
    /**
     * Divider coloured with the model's line_color.
     */
    @BindView(R.id.bottom_line)
    View bottomLine;
    /**
     * Icon views, all resized to the same computed square size.
     */
    @BindView(R.id.image_native_template_t1__item_1)
    ImageView imageNativeTemplateT1Item1;
    @BindView(R.id.image_native_template_t1__item_2)
    ImageView imageNativeTemplateT1Item2;
    @BindView(R.id.image_native_template_t1__item_3)
    ImageView imageNativeTemplateT1Item3;
    @BindView(R.id.image_native_template_t1__item_4)
    ImageView imageNativeTemplateT1Item4;
    @BindView(R.id.image_native_template_t1__item_5)
    ImageView imageNativeTemplateT1Item5;
    /**
     * Title views; the matching _num views hold the tag text.
     */
    @BindView(R.id.tv_native_template_t1_item_1)
    TextView tvNativeTemplateT1Item1;
    /**
     * Tag views are resized from the icon size and shown only when the module's tip is non-empty.
     */
    @BindView(R.id.tv_native_template_t1_item_1_num)
    TextView tvNativeTemplateT1Item1Num;
    @BindView(R.id.tv_native_template_t1_item_2)
    TextView tvNativeTemplateT1Item2;
    @BindView(R.id.tv_native_template_t1_item_2_num)
    TextView tvNativeTemplateT1Item2Num;
    @BindView(R.id.tv_native_template_t1_item_3)
    TextView tvNativeTemplateT1Item3;
    @BindView(R.id.tv_native_template_t1_item_3_num)
    TextView tvNativeTemplateT1Item3Num;
    @BindView(R.id.tv_native_template_t1_item_4)
    TextView tvNativeTemplateT1Item4;
    @BindView(R.id.tv_native_template_t1_item_4_num)
    TextView tvNativeTemplateT1Item4Num;
    @BindView(R.id.tv_native_template_t1_item_5)
    TextView tvNativeTemplateT1Item5;
    @BindView(R.id.tv_native_template_t1_item_5_num)
    TextView tvNativeTemplateT1Item5Num;

    public NativeTemplateT1(Context context, TemplateItemModel model) {
        super(context);
        // All setup happens in bindModel, so the view is complete once the constructor returns.
        bindModel(context, model);
    }

    /**
     * Inflation and binding must come first, because every bound field is null until
     * ButterKnife.bind runs.
     */
    private void bindModel(final Context context, final TemplateItemModel model) {
        inflateLayout(context, R.layout.native_template_t1);
        ButterKnife.bind(this);

        // An empty module list hides the whole view and skips all styling; a null list would throw
        // here.
        if (model.module.size() == 0) {
            setVisibility(GONE);
        } else {
            // Height, background and divider colour are applied once, before any slot is filled.
            ViewStyleUtils.setHeight(model.height, new View[]{this});
            ViewStyleUtils.setBackgroundColor(model.bg_color, new View[]{this});
            ViewStyleUtils.setBackgroundColor(model.line_color, new View[]{bottomLine});
            //根据高度换算 item pic 还有 tv num 的大小
            int itemPicWidth = model.height * AppSetup.dpToPx(context, 40.0F) / 164;
            // 每个入口的图片不超过屏幕等分宽度减去间隔
            if (itemPicWidth > AppSetup.getScreenWidth()/model.module.size() - AppSetup.dpToPx(context, 3.0F)) {
                // Integer math multiplies before dividing to keep precision. On a 1080 px screen
                // with dp40 = 120 px and dp3 = 9 px, a height of 820 gives 820 * 120 / 164 = 600
                // px, and five modules cap it at 1080 / 5 - 9 = 207 px.
                itemPicWidth = AppSetup.getScreenWidth()/model.module.size() - AppSetup.dpToPx(context, 3.0F);
            }

            // The list index alone picks the slot, so module order in the JSON fixes the on-screen
            // order.
            for (int i = 0; i < model.module.size(); i++) {
                TemplateItemModel.Module item = model.module.get(i);
                // A null entry leaves its slot untouched and moves on to the next index.
                if (item != null) {
                    switch (i) {
                        case 0:
                            // Slot 1 sets its title only when the view is empty, so text already
                            // in the layout is kept; slots 2 to 5 always overwrite.
                            if (StringUtil.isEmpty(tvNativeTemplateT1Item1.getText().toString())) {
                                tvNativeTemplateT1Item1.setText(item.title);
                            }
                            ViewStyleUtils.setTextColor(model.font_color, new TextView[]{tvNativeTemplateT1Item1});
                            ViewStyleUtils.setViewSize(itemPicWidth, itemPicWidth, imageNativeTemplateT1Item1);
                            // Tag text size is two thirds of the icon size: a 207 px icon passes
                            // 207 * 2 / 3 = 138.
                            ViewStyleUtils.setTextViewSize(tvNativeTemplateT1Item1Num, itemPicWidth * 2 /3);
                            // An IllegalStateException from Glide is caught and ignored here,
                            // which leaves the icon unset while the rest of the slot is still set
                            // up.
                            try {
                                Glide.with(getContext())
                                        .load(item.pic)
                                        .into(imageNativeTemplateT1Item1);
                            } catch (IllegalStateException e) {
                            }


                            layerNativeTemplateT1Item1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // The listener reads model.module when clicked, through the
                                    // final parameter captured by the anonymous class.
                                    onModuleClick(model.module.get(0), 0);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });

                            layerNativeTemplateT1Item1.setVisibility(View.VISIBLE);

                            // The tag is shown only when tip is non-empty; otherwise the tag view
                            // keeps its layout state.
                            setTextIfPresent(tvNativeTemplateT1Item1Num, item.tip);
                            break;
                        // Slots 2 to 5 repeat slot 1's steps, except the title is always
                        // overwritten and Glide exceptions are not caught.
                        case 1:
                            tvNativeTemplateT1Item2.setText(item.title);
                            ViewStyleUtils.setTextColor(model.font_color, new TextView[]{tvNativeTemplateT1Item2});
                            ViewStyleUtils.setViewSize(itemPicWidth, itemPicWidth, imageNativeTemplateT1Item2);
                            ViewStyleUtils.setTextViewSize(tvNativeTemplateT1Item2Num, itemPicWidth * 2 /3);
                            Glide.with(getContext())
                                    .load(item.pic)
                                    .into(imageNativeTemplateT1Item2);

                            layerNativeTemplateT1Item2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    onModuleClick(model.module.get(1), 1);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });


                            layerNativeTemplateT1Item2.setVisibility(View.VISIBLE);
                            setTextIfPresent(tvNativeTemplateT1Item2Num, item.tip);
                            break;
                        case 2:
                            tvNativeTemplateT1Item3.setText(item.title);
                            ViewStyleUtils.setTextColor(model.font_color, new TextView[]{tvNativeTemplateT1Item3});
                            ViewStyleUtils.setViewSize(itemPicWidth, itemPicWidth, imageNativeTemplateT1Item3);
                            ViewStyleUtils.setTextViewSize(tvNativeTemplateT1Item3Num, itemPicWidth * 2 /3);
                            Glide.with(getContext())
                                    .load(item.pic)
                                    .into(imageNativeTemplateT1Item3);


                            layerNativeTemplateT1Item3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    onModuleClick(model.module.get(2), 2);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });


                            layerNativeTemplateT1Item3.setVisibility(View.VISIBLE);
                            setTextIfPresent(tvNativeTemplateT1Item3Num, item.tip);
                            break;
                        case 3:
                            tvNativeTemplateT1Item4.setText(item.title);
                            ViewStyleUtils.setTextColor(model.font_color, new TextView[]{tvNativeTemplateT1Item4});
                            ViewStyleUtils.setViewSize(itemPicWidth, itemPicWidth, imageNativeTemplateT1Item4);
                            ViewStyleUtils.setTextViewSize(tvNativeTemplateT1Item4Num, itemPicWidth * 2 /3);
                            Glide.with(getContext())
                                    .load(item.pic)
                                    .into(imageNativeTemplateT1Item4);


                            layerNativeTemplateT1Item4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    onModuleClick(model.module.get(3), 3);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });


                            layerNativeTemplateT1Item4.setVisibility(View.VISIBLE);
                            setTextIfPresent(tvNativeTemplateT1Item4Num, item.tip);
                            break;
                        // Last slot; a sixth module or beyond falls through the switch with no
                        // effect.
                        case 4:
                            tvNativeTemplateT1Item5.setText(item.title);
                            ViewStyleUtils.setTextColor(model.font_color, new TextView[]{tvNativeTemplateT1Item5});
                            ViewStyleUtils.setViewSize(itemPicWidth, itemPicWidth, imageNativeTemplateT1Item5);
                            ViewStyleUtils.setTextViewSize(tvNativeTemplateT1Item5Num, itemPicWidth * 2 /3);
                            Glide.with(getContext())
                                    .load(item.pic)
                                    .into(imageNativeTemplateT1Item5);


                            layerNativeTemplateT1Item5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    onModuleClick(model.module.get(4), 4);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });


                            layerNativeTemplateT1Item5.setVisibility(View.VISIBLE);
                            setTextIfPresent(tvNativeTemplateT1Item5Num, item.tip);
                            break;
                    }

                }
            }

        }
    }

    /**
     * A null view, or null or empty text, leaves the view's text and visibility as the layout
     * declared them.
     */
    private void setTextIfPresent(TextView textView, String text) {
       if (textView != null && !TextUtils.isEmpty(text)) {
           textView.setText(text);
           textView.setVisibility(VISIBLE);
       }
    }


}
