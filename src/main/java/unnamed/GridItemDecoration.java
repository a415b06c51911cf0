/*
 * Computes the gaps between cards in a staggered grid. RecyclerView calls getItemOffsets for each
 * child. Header positions, views without staggered layout params and full-span items get zero
 * offsets. Every other card gets side insets chosen by its span index, plus a bottom gap. All
 * fields are public and mutable, and setHeaderCount changes which positions are skipped the next
 * time offsets are computed.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing between the cards of a two-column staggered grid; the rows before the cards (headers
 * and top rows) get none.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int headerCount;
    public int spanCount;
    public boolean includeEdge;

    public GridItemDecoration(int spacing, int headerCount, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.headerCount = headerCount;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For a view being removed this can be NO_POSITION (-1), which is below any non-negative
        // headerCount, so such a view gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position < headerCount || !(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.isFullSpan()) {
            return;
        }
        // Only span 0 is treated as the left column; every other span index takes the right-column
        // branch.
        int column = lp.getSpanIndex();
        if (includeEdge) {
            // Example: spacing 10 gives column 0 left 10 and right 5, and column 1 left 5 and
            // right 10. An odd spacing such as 9 halves down to 4.
            outRect.left = column == 0 ? spacing : spacing / 2;
            outRect.right = column == 0 ? spacing / 2 : spacing;
        } else {
            // Without edges the outer sides are 0 and each inner side gets half the gap.
            outRect.left = column == 0 ? 0 : spacing / 2;
            outRect.right = column == 0 ? spacing / 2 : 0;
        }
        outRect.bottom = spacing;
    }
}
