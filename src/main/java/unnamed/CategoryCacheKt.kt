/*
 * Runs the given action when the category JSON cached under "cate_str" is missing, empty,
 * unparseable or parses to null; any parsed list, even an empty one, skips the action.
 */
@file:JvmName("CategoryCacheKt")

package unnamed

import android.text.TextUtils

import com.fenmera.cpc.model.Category
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun ifNoCategories(noCategoryAction: () -> Unit) {
    val categoryJson = PreferenceHelper.getInstance().getString("cate_str")
    if (!TextUtils.isEmpty(categoryJson)) {
        try {
            val list = Gson().fromJson<List<Category>>(categoryJson, object : TypeToken<List<Category>>() {

            }.type)
            // Gson can return null for input such as the literal null, so this is checked apart
            // from the catch.
            if (list == null) {
                noCategoryAction()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            noCategoryAction()
        }

    } else {
        noCategoryAction()
    }
}
