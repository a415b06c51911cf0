/*
 * ImageView that pans with one finger and pinch-zooms with two by editing supportMatrix and
 * applying it as the image matrix. baseMatrix snapshots the matrix at the start of each gesture,
 * so every move is applied relative to that snapshot rather than added up. When a finger lifts,
 * animateToBounds brings the scale back into [minScale, maxScale] and then pans the image to cover
 * viewRect, animating each correction over 300 ms. fitToView sets the starting cover-and-center
 * matrix and the scale limits. Touches are swallowed while a correction is animating.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
    /**
     * Matrix values are read by index: 0 is the x scale, 2 the x translation, 4 the y scale and 5
     * the y translation.
     */
    public Matrix supportMatrix = new Matrix();
    public Matrix baseMatrix = new Matrix();
    // 0 = idle, 1 = dragging, 2 = pinch zooming
    public int touchMode = 0;
    /**
     * Both limits stay at 1 until fitToView computes them from the bitmap and viewRect.
     */
    public float maxScale = 1f;
    public float minScale = 1f;
    public boolean animating = false;
    public Bitmap bitmap;
    public Rect viewRect;
    public PointF lastTouch = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger went down; the pinch scale is the current spacing
     * divided by this.
     */
    public float oldDistance = 1f;
    public float currentScale = 0f;
    public float translateX;
    public float translateY;
    public boolean hasTouched=false;


    public ZoomImageView(Context context) {
        super(context);
        viewRect = new Rect();
        getDrawingRect(viewRect);
        init();
    }

    public final void init() {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        if (bm != null) {
            this.bitmap = bm;
        }
    }

    /**
     * Distance between the first two pointers, or 0 with one pointer; (0,0) and (30,40) give 50.
     */
    public final float spacing(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 2)
            return 0f;
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Places the zoom pivot in proportion to how far the image overflows each side. With viewRect
     * 0 to 100 wide, an overflow of 30 on the left and 10 on the right gives midX = 30*100/40 =
     * 75.
     */
    public final void computeMidPoint(PointF midPoint) {
        if (bitmap == null)
            return;
        float[] values = new float[9];
        supportMatrix.getValues(values);
        float translateX = values[2];
        float translateY = values[5];

        float scaleX = values[0];
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float scaledWidth = width * scaleX;
        float scaledHeight = height * scaleX;

        float left = (float) viewRect.left - translateX;
        float right = translateX + scaledWidth - (float) viewRect.right;

        // Overflows are clamped to at least 1 so the division never uses zero or a negative. An
        // image that exactly fits the view therefore pivots at its center.
        left = (left <= 1) ? 1 : left;
        right = (right <= 1) ? 1 : right;

        float midX = left + right;

        midX = left * viewRect.width() / midX + viewRect.left;

        float top = (float) viewRect.top - translateY;
        float bottom = translateY + scaledHeight - (float) viewRect.bottom;

        top = (top <= 1) ? 1 : top;
        bottom = (bottom <= 1) ? 1 : bottom;

        float midY = top + bottom;

        midY = top * viewRect.height() / midY + viewRect.top;

        midPoint.set(midX, midY);
    }

    public void setViewRect(Rect rect) {
        viewRect = rect;
        if (bitmap != null)
            fitToView();
    }

    /**
     * Brings scale and position back within limits, animating the correction.
     */
    public final void animateToBounds() {
        if (bitmap == null)
            return;
        float viewWidth = (float) viewRect.width();
        float viewHeight = (float) viewRect.height();

        float[] values = new float[9];
        supportMatrix.getValues(values);
        float translateX = values[2];
        float translateY = values[5];

        float scale = values[0];

        ScaleAnimation zoomAnimation = null;
        TranslateAnimation translateAnimation = null;

        // The matrix is shrunk right away, and the animation starts from the inverse ratio so it
        // appears to shrink from the old size. For example, scale 4 with a max of 2 gives 0.5,
        // animating from 2 down to 1.
        if (scale > maxScale) {
            currentScale = maxScale / scale;
            supportMatrix.postScale(currentScale, currentScale, midPoint.x, midPoint.y);
            setImageMatrix(supportMatrix);
            zoomAnimation = new ScaleAnimation(1f / currentScale, 1f, 1f / currentScale, 1f, midPoint.x, midPoint.y);
        } else if (scale < minScale) {
            currentScale = minScale / scale;
            supportMatrix.postScale(currentScale, currentScale, midPoint.x, midPoint.y);
            zoomAnimation = new ScaleAnimation(1f, currentScale, 1f, currentScale, midPoint.x, midPoint.y);
        } else {
            float width = (float) bitmap.getWidth();
            float height = (float) bitmap.getHeight();
            float scaledWidth = width * scale;
            float scaledHeight = height * scale;

            float left = (float) viewRect.left - translateX;
            float top = (float) viewRect.top - translateY;

            boolean needOffset = false;

            // A positive translation relative to viewRect leaves a gap at the left or top, so that
            // edge is snapped to the view.
            if (left < 0) {
                translateX = viewRect.left;
                needOffset = true;
            }


            if (top < 0) {
                translateY = viewRect.top;
                needOffset = true;
            }



            // A gap on the right or bottom is closed by aligning the image's far edge with the
            // view's far edge.
            if (scaledWidth - left < viewWidth) {
                translateX = viewRect.left - (scaledWidth - viewWidth);
                needOffset = true;
            }

            if (scaledHeight - top < viewHeight) {
                translateY = viewRect.top - (scaledHeight - viewHeight);
                needOffset = true;
            }

            if (needOffset) {
                // The new matrix is already applied, so the animation starts at the old offset and
                // slides to zero.
                float dX =  values[2] - translateX;
                float dY =  values[5] - translateY;
                values[2] = translateX;
                values[5] = translateY;
                supportMatrix.setValues(values);
                setImageMatrix(supportMatrix);
                translateAnimation = new TranslateAnimation(dX, 0f, dY, 0f);
            } else {
                setImageMatrix(supportMatrix);
            }
        }
        // Each call creates at most one animation, so a scale fix and its pan fix happen in
        // separate passes.
        Animation actualAnimation = zoomAnimation != null ? zoomAnimation : translateAnimation;
        if (actualAnimation != null) {
            animating = true;
            actualAnimation.setDuration(300);
            startAnimation(actualAnimation);
            // After the animation's duration, clearAnimation and a re-run of this method are
            // posted to the UI thread. The re-run applies any remaining pan correction and creates
            // no animation once nothing needs fixing. Touches are accepted again after animating
            // is cleared.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            clearAnimation();
                            animateToBounds();
                        }
                    });
                    animating = false;
                }
            }).start();
        }
    }

    /**
     * Scales the bitmap to cover the view rect, centered.
     */
    public final void fitToView() {
        // Scales the image to cover the view, for example a 500x500 bitmap in a 1000x500 view gets
        // scale 2. It is then centered: tY = 0 - (1000-500)/2 = -250.
        if (bitmap == null)
            return;
        float[] values = new float[9];
        supportMatrix.getValues(values);
        float scaleX = (float) viewRect.width() / bitmap.getWidth();
        float scaleY = (float) viewRect.height() / bitmap.getHeight();
        float scale = Math.max(scaleX, scaleY);

        float dX = (float) scale * bitmap.getWidth();
        float dY = (float) scale * bitmap.getHeight();
        float tX = (float) viewRect.left - (dX - viewRect.width()) / 2;
        translateX = tX;
        float tY = (float) viewRect.top - (dY - viewRect.height()) / 2;
        translateY = tY;

        values[2] = tX;
        values[5] = tY;
        // Only the scale and translation entries are replaced; the other matrix entries are kept
        // from the current matrix.
        values[4] = scale;
        values[0] = scale;
        supportMatrix.setValues(values);

        // maxScale keeps the bitmap's larger side at or below 2048 px, but never falls below
        // minScale. A 500 px wide square gives 4.096.
        float maxWidthRatio = 2048f / (float) bitmap.getWidth();
        float maxHeightRatio = 2048f / (float) bitmap.getHeight();
        float maxRatio = Math.min(maxWidthRatio, maxHeightRatio);

        minScale = scale;

        maxScale = maxRatio > minScale ? maxRatio : minScale;
        setImageMatrix(supportMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.animating)
            return true;


        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the matrix on screen means each gesture begins where the last
                // correction left the image.
                supportMatrix.set(getImageMatrix());
                baseMatrix.set(supportMatrix);
                lastTouch.set(event.getX(), event.getY());
                touchMode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // Zoom mode starts only when the fingers are more than 10 px apart, so a tiny
                // oldDistance cannot give a huge ratio.
                if (oldDistance > 10f) {
                    baseMatrix.set(supportMatrix);
                    computeMidPoint(this.midPoint);
                    touchMode = 2;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Each move translates the snapshot by the total offset since the finger went
                    // down.
                    supportMatrix.set(baseMatrix);
                    float dx = event.getX() - lastTouch.x;
                    float dy = event.getY() - lastTouch.y;
                    supportMatrix.postTranslate(dx, dy);
                    setImageMatrix(supportMatrix);
                } else if (touchMode == 2) {
                    supportMatrix.set(supportMatrix);
                    float distance = spacing(event);
                    // Scaling from the snapshot: spacing 200 against an oldDistance of 100 doubles
                    // the image around midPoint.
                    if (distance > 10f) {
                        supportMatrix.set(baseMatrix);
                        float scale = distance / oldDistance;
                        supportMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    setImageMatrix(supportMatrix);
                }
                break;

            case MotionEvent.ACTION_UP:
                animateToBounds();
                touchMode = 0;
                break;

            // Lifting either finger ends the gesture, so a finger left on the screen does not drag
            // until a new down event.
            case MotionEvent.ACTION_POINTER_UP:
                animateToBounds();
                touchMode = 0;
                break;
        }
        hasTouched=true;

        return true;
    }
}
