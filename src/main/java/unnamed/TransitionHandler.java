/*
 * Abstract callbacks for shared-element transitions: subclasses map transition names to views,
 * handle rejected views, act before, at the start and at the end of a transition, and turn a view
 * into a Parcelable snapshot and back into a view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class TransitionHandler {

    public abstract void mapSharedElements(
            List<String> names,
            Map<String, View> sharedElements);

    public abstract void      rejectSharedElements(List<View> rejectedSharedElements);
    public abstract void      prepareTransition(List<String> names, List<View> originalSharedElements, List<View> sharedElementSnapshots);
    public abstract void      startTransition(List<String> names, List<View> originalSharedElements, List<View> sharedElementSnapshots);
    public abstract void      endTransition(List<String> names, List<View> originalSharedElements, TransitionCallback callback);
    public abstract Parcelable createSnapshot(View view, Matrix matrix, RectF bounds);
    public abstract View       createSnapshotView(Context context, Parcelable snapshot);

    /**
     * Empty interface, passed to endTransition.
     */
    public interface TransitionCallback {
    }
}
