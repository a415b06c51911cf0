/*
 * Shows a template row with an optional fixed picture on the left and an image switcher on the
 * right that cycles through the model's module pictures. The constructor derives two flags from
 * the model before init inflates and binds the layout, so init and the attach hooks can read them.
 * With more than one module, attaching to a window starts a handler loop. The loop advances
 * currentIndex and loads the next picture every switchDelayMillis, and detaching stops it. Taps on
 * either image become onLinkClick calls with the link, position and id of what is shown.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenmera.cpc.R;
import com.fenmera.cpc.main.home.templates.models.TemplateItemModel;

import java.lang.ref.WeakReference;

import unnamed.BaseTemplateView;
import unnamed.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import unnamed.TemplateViewUtils;

@NBSInstrumented
public class NativeTemplateT12 extends BaseTemplateView implements ViewSwitcher.ViewFactory {

    private static int switchDelayMillis = 2000; //圖片停留時間
    final TemplateItemModel model;
    boolean hasLeftPic = false;
    boolean hasMultipleImages = false;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.right)
    ImageSwitcher right;
    @BindView(R.id.bottom_line)
    View bottomLine;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view.
     */
    private Handler handler = new SwitchHandler(this);
    private int currentIndex = 0;
    /**
     * Guards onAttachedToWindow so that a repeated attach without a detach does not start a second
     * rotation loop.
     */
    boolean  attached = false;

    public NativeTemplateT12(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;

        // Both branches set hasMultipleImages the same way, so it is true exactly when there is
        // more than one module, with or without a left picture. model.module must not be null.
        if(!TextUtils.isEmpty(model.left_pic)) {
            this.hasLeftPic = true;

            if(this.model.module.size() > 1) {
                this.hasMultipleImages = true;
            }
        } else if (this.model.module.size() > 1) {
            this.hasMultipleImages = true;
        }
        init(context);
    }

    private void init(Context context) {
        inflateLayout(context, R.layout.native_template_t12);

        ButterKnife.bind(this);

        TemplateViewUtils.setHeight(model.height, this);
        TemplateViewUtils.setBackgroundColor(model.bg_color, this);
        TemplateViewUtils.setBackgroundColor(model.line_color, bottomLine);

        if(hasLeftPic) {
            Glide.with(context).load(model.left_pic).into(left);
        } else {
            left.setVisibility(View.GONE);
        }

        // The factory must be set before setImageSwitcher, because the switcher needs the child
        // views that makeView creates before it can take an image.
        right.setFactory(this);
        // With no module there is no picture to show or tap, so the switcher is hidden like left.
        if (model.module.isEmpty()) {
            right.setVisibility(View.GONE);
        } else {
            setImageSwitcher(0);
        }

        // The slide animations are installed only when the handler loop will run, which needs more
        // than one module.
        if(hasMultipleImages) {
            right.setInAnimation(getContext(), R.anim.framework_anim_bottom_in);
            right.setOutAnimation(getContext(), R.anim.framework_anim_top_out);
        }
    }

    /**
     * The switcher calls this for each of its two children. FIT_XY stretches every picture to fill
     * the whole switcher.
     */
    @Override
    public View makeView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ImageSwitcher.LayoutParams(
                ImageSwitcher.LayoutParams.MATCH_PARENT, ImageSwitcher.LayoutParams.MATCH_PARENT));

        return view;
    }

    private void setImageSwitcher(int index) {
        // Wraps the index into range, so a steadily growing index cycles: with 3 entries, index 4
        // becomes 1. It runs only with at least one module (init).
        currentIndex  = index % model.module.size();

        // Because the wrapped value is stored back, currentIndex stays below the module count and
        // cannot overflow. The resource is cast to Bitmap, so the loader must deliver one. A
        // failed load is ignored, and the switcher keeps whatever image it showed before.
        ImageLoader.getInstance().loadBitmapIntoTarget(getContext(),model.module.get(currentIndex).pic,new ImageLoader.ImageTarget(){

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                Bitmap bmp = (Bitmap)resource;

                right.setImageDrawable(new BitmapDrawable(getResources(), (Bitmap)bmp));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

            }
        });
    }

    /**
     * Schedules the first switch one delay after attaching. Removing message 1 first keeps at most
     * one pending switch in the queue.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(hasMultipleImages) {
            if (!attached) {
                attached = true;
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, switchDelayMillis);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    /**
     * A tap on the left picture reports position 1 with the template id. A tap on the right
     * reports the shown module's url and id with a 1-based position, so currentIndex 0 gives 1.
     */
    @OnClick({R.id.left, R.id.right})
    public void onClick(View target) {
        NBSActionInstrumentation.onClickEventEnter(target, this);
        switch (target.getId()) {
            case R.id.left:
                onLinkClick(model.left_link, 1, model.id);
                break;
            case R.id.right:
                onLinkClick(model.module.get(currentIndex).url, currentIndex+1, model.module.get(currentIndex).id);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Static, and holds the view through a WeakReference, so queued messages do not keep the view
     * strongly reachable. Once the view is collected, messages do nothing and the loop ends.
     */
    static class SwitchHandler extends Handler {
        private final WeakReference<NativeTemplateT12> host;

        SwitchHandler(NativeTemplateT12 view) {
            this.host = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NativeTemplateT12 view = this.host.get();
            if (view != null) {
                // Increments first, then setImageSwitcher wraps: with 3 modules and currentIndex
                // 2, index 3 becomes 0. Each message schedules the next one, so the loop continues
                // until onDetachedFromWindow removes it.
                if(view.hasMultipleImages) {
                    view.setImageSwitcher(++view.currentIndex);
                    sendEmptyMessageDelayed(1, NativeTemplateT12.switchDelayMillis);
                }
            }
        }
    }
}
