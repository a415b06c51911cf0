/*
 * Shows a draggable floating image in a frame by scrolling the container's content instead of
 * moving the image view. The image's on-screen top-left is (-scrollX, -scrollY). showImage sizes
 * the scroll bounds, sets the start position and starts loading the image. Touches drag the image
 * within those bounds, and a release after a drag glides it to the nearer side. A tap, or 5 idle
 * seconds, docks it half off that edge, and a tap on a docked image brings it back. A Scroller
 * drives these glides, and computeScroll copies its position into scrollX and scrollY, while
 * docked blocks dragging and decides which way a tap moves it.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.telvodor.tiaotiaoandroid.R;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * 悬浮图片容器
 */
public class FloatImageLayout extends FrameLayout {
    /**
     * 图片的大小
     */
    public int imageHeight = 0;
    public int imageWidth = 0;

    /**
     * 图滑动的距离
     */
    public int scrollX = 0;
    /**
     * scrollX and scrollY follow the view's scroll offset, so both stay at or below 0 while the
     * image lies fully inside its bounds.
     */
    public int scrollY = 0;

    public Context context;

    /**
     * 滑动相关
     */
    public Scroller scroller;

    /**
     * 状态栏高度
     */
    public int statusBarHeight = 0;

    /**
     * 大图实际marginTop高度
     */
    public int topMargin;

    /**
     * 滑动的下限
     */
    public int minScrollX = 0;
    /**
     * These are the most negative offsets, set in layoutImage; they put the image at its right and
     * bottom limits.
     */
    public int minScrollY = 0;

    /**
     * 是否按下
     */
    public boolean pressed = false;

    public float lastTouchX;
    public float lastTouchY;

    /**
     * 屏幕宽高
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * 按下时的X坐标
     */
    public int downX = 0;
    /**
     * 是否已贴边
     */
    public boolean docked = false;
    /**
     * 是否有移动
     */
    public boolean moved = false;

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    public Handler handler = new Handler();

    /**
     * Posted 5 seconds after a finger release by scheduleHide; it docks the image if it is still
     * fully shown.
     */
    public Runnable hideTask = new Runnable() {

        @Override
        public void run() {
            if (isNotDocked()) {
                snapToEdge();
            }
            handler.removeCallbacks(this);
        }
    };

    /**
     * May be null; both callbacks check for that before use.
     */
    public FloatImageListener listener;

    /**
     * 跳转URL
     */
    public String linkUrl;

    /**
     * 悬浮图URL
     */
    public String imageUrl;

    /**
     * 动画
     */
    public AnimatorSet scaleAnimator;

    /**
     * 悬浮图片
     */
    public ImageView floatImage;

    /**
     * 是否正在滚动
     */
    public boolean scrolling;

    /**
     * 图片是否可以点击
     */
    public boolean clickEnabled = true;

    /**
     * Builds the image view and animator only; nothing is positioned or loaded until showImage.
     */
    public FloatImageLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 按比例缩放图片宽高
     */
    private void setImgWidthHeight(float scale) {
        // The truncated result is written back to the fields, so repeated calls compound: a 200 px
        // side scaled by 1.5 twice becomes 300, then 450.
        ViewGroup.LayoutParams layoutParams = floatImage.getLayoutParams();
        layoutParams.width = (int) (imageWidth * scale);
        layoutParams.height = (int) (imageHeight * scale);
        imageHeight = layoutParams.height;
        imageWidth = layoutParams.width;
        floatImage.setLayoutParams(layoutParams);
    }

    public void snapIfNotDocked() {
        try {
            // Any exception from snapping is printed and swallowed, so callers carry on.
            if (isNotDocked()) {
                snapToEdge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 贴边，图片一半移出屏幕
     */
    public final void snapToEdge() {
        // 调整X的位置
        if (Math.abs(scrollX) + imageWidth / 2 <= screenWidth / 2) {
            scroller.startScroll(scrollX, scrollY, imageWidth / 2, 0, 200);
            // Set when the 200 ms glide starts, so drags are refused at once.
            docked = true;
        } else {
            scroller.startScroll(scrollX, scrollY, -imageWidth / 2, 0,
                    200);
            docked = true;
        }
        invalidate();
        // Notified when the snap starts, not when it ends.
        if (listener != null) {
            listener.onSnapped(linkUrl, imageUrl);
        }
    }

    @Override
    public void computeScroll() {
        // Y is clamped first, so a Scroller step is applied only while Y lies in [minScrollY, 0].
        // Outside that range, or once the Scroller is done, scrolling becomes false, which
        // ACTION_UP reads to ignore taps made mid-glide.
        clampScrollY();
        if (scroller.computeScrollOffset() && (scrollY <= 0 && scrollY >= minScrollY)) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            scrollX = scroller.getCurrX();
            scrollY = scroller.getCurrY();
            // Requests another draw, which calls computeScroll again, so the glide advances frame
            // by frame.
            postInvalidate();
            scrolling = true;
        } else {
            scrolling = false;
        }
    }

    /**
     * Y scroll只能在0-minScrollY之间
     */
    public final void clampScrollY() {
        if (scrollY > 0) {
            scrollY = 0;
        }
        if (scrollY < minScrollY) {
            scrollY = minScrollY;
        }
    }

    /**
     * 初始化界面
     */
    public final void initViews() {
        scroller = new Scroller(context);
        screenHeight = AppSetup.getScreenHeight();
        screenWidth = AppSetup.getScreenWidth();
        floatImage = new ImageView(context);
        // This local shadows the field, so the imageWidth and imageHeight fields stay 0 until
        // layoutImage; the view is a square with float_img_size sides.
        int imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.float_img_size);
        floatImage.setLayoutParams(new LayoutParams(imageHeight, imageHeight));
        addView(floatImage);
        docked = false;
        // Pop-in effect: each axis scales from 0 to 1.5 and back to 1 over 800 ms; loadImage
        // starts it only when asked.
        scaleAnimator = new AnimatorSet();
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(floatImage, "scaleX", new float[]{0.0F, 1.5F, 1.0F});
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(floatImage, "scaleY", new float[]{0.0F, 1.5F, 1.0F});
        scaleAnimator.playTogether(scaleAnimatorX, scaleAnimatorY);
        scaleAnimator.setDuration(800);
    }

    /**
     * 设置并显示图片
     */
    public void showImage(String url, String linkUrl, boolean cached, boolean imageMoveToEdge) {
        // 设置页面
        layoutImage(imageMoveToEdge);
        // 加载图片
        loadImage(url, cached);
        this.linkUrl = linkUrl;
        this.imageUrl = url;
    }

    /**
     * 布局图片
     */
    public final void layoutImage(boolean imageMoveToEdge) {
        // Called to cache statusBarHeight, which minScrollY below needs.
        getStatusBarHeight();
        imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.float_img_size);
        imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.float_img_size);
        minScrollX = -(screenWidth - imageWidth);
        // Only a 0 margin falls back to the resource value, so setTopMargin must come before
        // showImage to take effect.
        if(topMargin == 0){
            topMargin = (int) context.getResources().getDimension(R.dimen.float_img_top_margin);
        }
        // Example: screenHeight 1920, topMargin plus tab height 300, status bar 60 and image 200
        // give minScrollY = -(1920 - 300 - 60 - 200) = -1360, the lowest the image may go.
        minScrollY = -(screenHeight - (int) (topMargin + context.getResources().getDimension(R.dimen.bottom_tab_height)) - statusBarHeight - imageHeight);
        // The image starts flush right (200 - 1080 = -880, image at x 880). When docking it starts
        // half past the right edge instead (100 - 1080 = -980, image at x 980).
        int s = imageMoveToEdge ? imageWidth / 2 : imageWidth;
        scrollX = s - screenWidth;
        scrollY = (-AppSetup.getScreenWidth() + AppSetup.dpToPx
                (context, 110.0F));
        scrollTo(scrollX, scrollY);
        docked = imageMoveToEdge;
    }

    /**
     * 获取状态栏的高度
     *
     * @return 状态栏高度
     */
    public final float getStatusBarHeight() {
        // Cached after the first non-zero lookup; a 0 result is fetched again on the next call.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        statusBarHeight = AppSetup.getStatusBarHeight(context);
        return statusBarHeight;
    }

    /**
     * 当前是否未贴边
     */
    public final boolean isNotDocked() {
        return !docked;
    }

    /**
     * 从边缘移回完整显示
     */
    public final void showFromEdge() {
        // Mirror of snapToEdge: on the left half it scrolls -imageWidth/2 to pull the image back
        // right, and on the right half +imageWidth/2 to pull it left.
        if (Math.abs(scrollX) + imageWidth / 2 <= screenWidth / 2) {
            scroller.startScroll(scrollX, scrollY, -imageWidth / 2, 0, 200);
        } else {
            scroller.startScroll(scrollX, scrollY, imageWidth / 2, 0, 200);
        }
        // docked stays true for the 200 ms the glide lasts, so drags during it are refused.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                docked = false;
            }

        }, 200);
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                // 记录按下的时候点的X值
                downX = (int) event.getX();
                // Touch coordinates are not shifted by scrolling, so the hit box is the image's
                // size placed at (-scrollX, -scrollY).
                RectF rect = new RectF(-getScrollX(), -getScrollY(),
                        -getScrollX()
                                + floatImage.getWidth(),
                        -getScrollY()
                                + floatImage.getHeight());
                if (rect.contains(lastTouchX, lastTouchY)) {
                    cancelHide();
                    pressed = true;
                    // Returning true claims the gesture, so the MOVE and UP events that follow
                    // come here; a pending hide is cancelled while the finger is down.
                    return true;
                } else {
                    pressed = false;
                    moved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the system touch slop sets moved, so a purely
                // vertical drag still ends as a tap on release.
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(context).getScaledTouchSlop()) {
                    moved = true;
                }
                if (pressed && !docked) {
                    if (event.getPointerCount() == 1) {
                        // Scroll offsets run opposite to the finger, so moving right by dx lowers
                        // scrollX by dx.
                        int dx = (int) (x - lastTouchX);
                        int dy = (int) (y - lastTouchY);
                        scrollY = getScrollY() - dy;
                        scrollX = getScrollX() - dx;
                        // An out-of-range X skips scrollTo but leaves the field out of range; the
                        // next MOVE recomputes it from getScrollX(), which brings it back in step.
                        clampScroll();
                        lastTouchY = y;
                        lastTouchX = x;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release restarts the 5-second hide timer; the undocked-tap branch below
                // cancels it again because it docks right away.
                scheduleHide();
                pressed = false;
                if (!moved) {
                    if (clickEnabled && !scrolling) {
                        if (isNotDocked()) {
                            if (listener != null) {
                                listener.onClicked(linkUrl);
                            }
                            snapToEdge();
                            cancelHide();
                        } else {
                            showFromEdge();
                        }
                    }
                } else {
                    if (!docked) {
                        // After a drag, the image glides for 600 ms to the nearer side. Scrolling
                        // by -scrollX ends at 0, the left edge; the other branch ends at
                        // -(screenWidth - imageWidth), e.g. -880.
                        if (Math.abs(scrollX) + imageWidth / 2 <= screenWidth / 2) {
                            scroller.startScroll(scrollX, scrollY, -scrollX, 0, 600);
                        } else {
                            scroller.startScroll(scrollX, scrollY, -scrollX - (screenWidth -
                                    imageWidth), 0, 600);
                        }
                        invalidate();
                    }
                }
                moved = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 取消隐藏
     */
    public final void cancelHide() {
        if (handler != null && hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
    }

    /**
     * 等5秒后隐藏
     */
    public final void scheduleHide() {
        if (handler != null) {
            // Removing first keeps a single pending hide, so the 5 seconds count from the latest
            // release.
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, 5000);
        }
    }

    /**
     * Load image pointed by the image url into the image view.
     */
    public final void loadImage(String url, final boolean animate) {
        // On success the target sets the drawable and shows the view, and the pop-in plays when
        // animate is true; on failure the view is hidden.
        ImageLoader.getInstance().loadIntoTarget(context, url,
                new DrawableImageViewTarget(floatImage) {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        floatImage.setVisibility(View.VISIBLE);
                        if (animate) {
                            scaleAnimator.start();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        floatImage.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * update the image related info to this float layout.
     *
     * @param animateMove true to snap the image to the edge, false to move it back out
     */
    public void updateImage(String url, String linkUrl, boolean animateMove) {
        loadImage(url, false);
        this.linkUrl = linkUrl;
        this.imageUrl = url;
        // false brings a docked image back out, and true docks a shown one; either way a pending
        // hide is dropped first.
        if (!animateMove) {
            cancelHide();
            if (!isNotDocked()) {
                showFromEdge();
            }
        } else {
            cancelHide();
            if (isNotDocked()) {
                snapToEdge();
            }
        }
    }

    /**
     * 设置图片是否可以点击
     */
    public void setIsClickedEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    /**
     * 图片点击事件监听类
     */
    public interface FloatImageListener {
        /**
         * 当尝试点击图片时回调
         */
        void onClicked(String linkUrl);

        /**
         * 贴边后回调
         */
        void onSnapped(String linkUrl, String imageUrl);
    }

    /**
     * 设置图片的点击事件监听
     */
    public void setOnImageClickListener(FloatImageListener imageClickListener) {
        this.listener = imageClickListener;
    }

    /**
     * 大图实际离上方的高度
     */
    public void setTopMargin(int maginTop) {
        this.topMargin = maginTop;
    }

    /**
     * 只在滑动范围内时才滚动
     */
    public final void clampScroll() {
        clampScrollY();
        // Y was clamped just above, so only X can fall outside the bounds here; when it does, the
        // view keeps its previous position.
        if (scrollX <= 0 && scrollY <= 0
                && scrollX >= minScrollX && scrollY >= minScrollY) {
            scrollTo(scrollX, scrollY);
        }
    }
}
