/*
 * Marks one tag of a TagContainerLayout as selected: the child at position gets the highlight
 * colours and every other child gets the plain ones, and each child is redrawn.
 */
package unnamed

import android.graphics.Color
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView

fun TagContainerLayout.setSelectTag(position : Int){
    if (childCount > 0) {
        for (index in 0..childCount - 1) {
            val child = getChildAt(index)
            // A position outside 0 until childCount leaves every tag plain; any child that is not
            // a TagView throws on the cast.
            if (index == position) {
                (child as TagView).apply {
                    setTagTextColor(Color.parseColor("#333333"))
                    setTagBorderColor(Color.parseColor("#ffca03"))
                    setTagBackgroundColor(Color.parseColor("#ffca03"))
                    invalidate()
                }
            } else {
                (child as TagView).apply {
                    setTagTextColor(Color.parseColor("#666666"))
                    setTagBorderColor(Color.parseColor("#666666"))
                    setTagBackgroundColor(Color.parseColor("#ffffff"))
                    invalidate()
                }
            }
        }
    }
}
