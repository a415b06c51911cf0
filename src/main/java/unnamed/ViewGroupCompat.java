package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public final class ViewGroupCompat {

    /**
     * Return the current mode of the ViewGroup layout capturing optical bounds
     * or clip bounds.
     * <p>
     * This method returns 0 before Build.VERSION_CODES.JELLY_BEAN_MR2
     * </p>
     *
     * @return layout mode
     */
    public static int getLayoutMode(ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= 18) {
            return viewGroup.getLayoutMode();
        }
        return 0;
    }


    /**
     * Returns whether the ViewGroup is a transition group. Before API 21 this
     * falls back to the view tag, the background and ViewCompat.getTransitionName.
     */
    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        final Boolean value;
        if (Build.VERSION.SDK_INT >= 21) {
            return viewGroup.isTransitionGroup();
        }

        // A stored false tag does not force false. A background or a non-null ViewCompat.getTransitionName result still
        // makes the group count as a transition group.
        return ((value = (Boolean) viewGroup.getTag(androidx.core.R.id.tag_transition_group)) != null && value) ||
                viewGroup.getBackground() != null || ViewCompat.getTransitionName(viewGroup) != null;
    }

}
