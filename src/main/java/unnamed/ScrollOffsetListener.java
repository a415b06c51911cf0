package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Links the free-shipping tab's shared header (banner and tab bar) with the list of the page
 * shown: the page reports its scrolling, and the header tells a page where its first row sits.
 */
public interface ScrollOffsetListener {
    /**
     * The list of the page at position scrolled. initPosFlag is true for the first report while
     * the list is still at offset 0.
     */
    void onChildScroll(RecyclerView recyclerView, int firstVisible, int lastVisible, int itemCount,
                       int position, boolean initPosFlag);

    /**
     * offset is the distance from the list top to the first row below the header; translationY
     * is the header's current translation; atTop is true once the header is pinned.
     */
    void onScrollOffsetChanged(int offset, int translationY, boolean atTop);
}
