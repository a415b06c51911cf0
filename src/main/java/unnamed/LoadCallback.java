/*
 * Callback that reports loaded strings, either a whole list or a single path, each with an index.
 */
package unnamed;

import java.util.ArrayList;

public interface LoadCallback {
    void onItemsLoaded(int index, ArrayList<String> list);

    void onItemLoaded(int index, String path);

}
