/*
 * Stores a ViewModelStoreOwner on a view under the androidx view-tree tag that owner lookups read.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

public class ViewTreeOwnerUtil {
	public static void setViewStateOwner(View view, ViewModelStoreOwner owner) {
		view.setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, owner);
	}
}
