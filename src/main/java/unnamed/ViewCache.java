/*
 * Holds four final containers, all created empty by the constructor, that relate views to ViewInfo
 * records, integer keys and names.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
	public final r4<View, ViewInfo> viewInfos;
	public final SparseArray<View> viewIds;
	public final u4<View> disappearingViews;
	public final r4<String, View> viewsByName;

	
	public ViewCache() {
		viewInfos = new r4<>();
		viewIds = new SparseArray<>();
		disappearingViews = new u4<>();
		viewsByName = new r4<>();

	}
}
