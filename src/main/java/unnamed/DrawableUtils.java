package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /**
     * A drawable showing selected when its view is selected, pressed or checked, and normal
     * otherwise. A missing bitmap leaves its state out; with neither it returns null.
     */
    public static StateListDrawable createStateDrawable(Bitmap normal, Bitmap selected) {
        if (normal == null && selected == null) {
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        if (selected != null) {
            BitmapDrawable selectedDrawable = new BitmapDrawable(AppContext.get().getResources(), selected);
            // Three separate entries, so any one of these states alone shows the selected bitmap.
            drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            drawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
            drawable.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
        }
        if (normal != null) {
            // The empty state set matches every state, so it must come last; added first it would
            // hide the selected entries.
            drawable.addState(new int[]{}, new BitmapDrawable(AppContext.get().getResources(), normal));
        }
        return drawable;
    }
}
