package unnamed;

import android.view.View;

/**
 * The header beside the content of a HorizontalRefreshLayout: its view and the pull progress
 * (1 is the full pull).
 */
public interface RefreshHeader {
    View getRefreshView();

    void onStart();

    /**
     * Called repeatedly while dragging; 1 is the full pull.
     */
    void onDrag(float progress);

    void onRelease(float progress);
}
