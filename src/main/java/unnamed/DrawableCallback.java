/*
 * Abstract callback whose onDrawableChanged hook does nothing unless a subclass overrides it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableCallback {

    public void onDrawableChanged(Drawable drawable) {

    }


}
