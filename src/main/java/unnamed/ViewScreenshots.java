/*
 * Builds an ImageView showing a bitmap copy of a view, laid out at the view's position in a scene
 * root's coordinates, and merges animators. createSnapshot composes a matrix from the ancestor's
 * scroll and the view's transforms, maps the view's bounds through it, then passes the same matrix
 * to drawViewToBitmap, which appends a translation and a scale before drawing. A view not attached
 * to a window is moved into the scene root's overlay for the draw, then put back in its parent at
 * its old index. The API-level flags pick which attachment checks and which drawing path run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewScreenshots {
    public static final boolean IS_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean IS_JELLY_BEAN_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean IS_PIE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /**
     * Creates a snapshot of a view including transformations.
     */
    public static View createSnapshot(ViewGroup sceneRoot, View view, View resizingAncestorView) {
        // Maps the view's coordinates into sceneRoot's coordinate space.
        Matrix matrix = new Matrix();
        // The negated scroll of resizingAncestorView is the starting transform, and the view's and
        // scene root's transforms are added after it.
        matrix.setTranslate(-resizingAncestorView.getScrollX(), -resizingAncestorView.getScrollY());
        ViewUtils.transformToRoot(view, matrix);
        ViewUtils.transformGroupToRoot(sceneRoot, matrix);

        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        matrix.mapRect(bounds);
        // Rounding fixes the layout box. For example, mapped edges of 10.4 and 109.6 give left 10
        // and right 110, a width of 100.
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);

        ImageView snapshot = new ImageView(view.getContext());
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The matrix is passed on after bounds are computed, because drawViewToBitmap changes it
        // with postTranslate and postScale.
        Bitmap bitmap = drawViewToBitmap(view, matrix, bounds, sceneRoot);
        // With no bitmap (zero area or an unattachable detached view), the ImageView is still
        // measured and laid out, but empty.
        if (bitmap != null) {
            snapshot.setImageBitmap(bitmap);
        }
        // EXACTLY specs force the mapped size, so CENTER_CROP stretches a downscaled bitmap back
        // over the full area.
        snapshot.measure(View.MeasureSpec.makeMeasureSpec(right - left,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bottom - top,
                View.MeasureSpec.EXACTLY));
        snapshot.layout(left, top, right, bottom);
        return snapshot;
    }

    public static Bitmap drawViewToBitmap(View view, Matrix matrix, RectF bounds, ViewGroup sceneRoot) {
        boolean viewIsDirty = false;
        boolean dirtyCanvasAttached = false;
        if (IS_KITKAT) {
            // isAttachedToWindow needs KITKAT. Below it, both flags stay false and the view is
            // drawn in place.
            viewIsDirty = !view.isAttachedToWindow();
            if (sceneRoot != null) {
                dirtyCanvasAttached = sceneRoot.isAttachedToWindow();
            }
        }

        // A detached view is drawn through the scene root's overlay and put back afterwards.
        ViewGroup parent = null;
        int parentIndex = 0;
        if (IS_JELLY_BEAN_MR2) {
            if (viewIsDirty) {
                if (!dirtyCanvasAttached) {
                    // We won't be able to attach.
                    return null;
                }
                parent = (ViewGroup) view.getParent();
                parentIndex = parent.indexOfChild(view);
                // Adding to the overlay removes the view from its parent, so the parent and index
                // are saved first for the restore.
                sceneRoot.getOverlay().add(view);
            }
        }

        Bitmap bitmap;
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        if (width > 0 && height > 0) {
            // Scale down views larger than 1024 * 1024 pixels.
            float scale = Math.min(1, 1024 * 1024 / (float) (width * height));
            int bitmapWidth = Math.round(width * scale);
            int bitmapHeight = Math.round(height * scale);

            // These post-operations run after the existing transform: first the mapped top-left
            // moves to the origin, then everything shrinks to the bitmap size.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);

            if (IS_PIE) {
                Picture picture = new Picture();
                Canvas canvas = picture.beginRecording(bitmapWidth, bitmapHeight);
                canvas.concat(matrix);
                view.draw(canvas);
                picture.endRecording();
                // On P and later, the drawing is recorded into a Picture, which
                // Bitmap.createBitmap then renders.
                bitmap = Bitmap.createBitmap(picture);
            } else {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            }
        } else {
            // Empty bitmap
            bitmap = null;
        }

        if (IS_JELLY_BEAN_MR2) {
            if (viewIsDirty) {
                // Undoes the overlay move, restoring the view under its original parent at the
                // same child index.
                sceneRoot.getOverlay().remove(view);
                parent.addView(view, parentIndex);
            }
        }

        return bitmap;
    }

    /**
     * Combines two animators so they play together; returns the other one when either is null.
     */
    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        // If both animators are null, the result is null.
        if (animator1 == null) {
            return animator2;
        }
        if (animator2 == null) {
            return animator1;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        return set;
    }
}
