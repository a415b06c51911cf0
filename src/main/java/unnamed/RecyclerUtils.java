/*
 * Reads the first and last visible adapter positions of a RecyclerView and scrolls to a position,
 * whatever the layout manager type. Grid layouts go through the linear branch, since
 * GridLayoutManager extends LinearLayoutManager. Staggered grids report one position per span, and
 * these are merged into one.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Visible adapter positions of a list with a linear, grid or staggered layout manager, and a
 * jump to a position. With another or no layout manager the positions read as
 * RecyclerView.NO_POSITION.
 */
public class RecyclerUtils {

    public static int findFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int first = RecyclerView.NO_POSITION;
            // Takes the smallest span position, skipping spans that report NO_POSITION. Spans at
            // 4, NO_POSITION and 3 give 3, and a grid whose spans are all empty gives NO_POSITION.
            for (int position : ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)) {
                if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        return RecyclerView.NO_POSITION;
    }

    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            // The largest span position wins. NO_POSITION is -1, so it loses to any real position
            // and is returned only when every span is empty; spans at 7 and 9 give 9.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }

    /** Puts the item at position offset pixels below the list's top. */
    public static void scrollToPositionWithOffset(RecyclerView recyclerView, int position, int offset) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        } else {
            // Other layout managers have no offset scroll, so the offset is dropped here.
            recyclerView.scrollToPosition(position);
        }
    }
}
