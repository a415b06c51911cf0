/*
 * Gives every RecyclerView item a uniform gap on its left, right and bottom, with a top gap only
 * for the first item. It also paints a filled band behind each attached child. The band covers the
 * gap above the child, the child itself and the gap below it, across the full inner width of the
 * RecyclerView.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration constructor(private val spacing: Int) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint().apply {
        color = 0xFFF6F6F6.toInt()
    }

    public override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // An item with no adapter position, such as one being removed, gets -1 here and so never
        // gets the top gap.
        val position = parent.getChildAdapterPosition(view)
        outRect.bottom = spacing
        outRect.left = spacing
        outRect.right = spacing
        if (position == 0) {
            outRect.top = spacing
        }
    }

    public override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        drawDividers(c, parent)
    }

    fun drawDividers(canvas: Canvas, view: RecyclerView) {
        val dividerLeft = view.paddingLeft
        val dividerRight = view.width - view.paddingRight

        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams
            // Example: with spacing 10, child top 30, no margins, height 100 and translationY 0,
            // the band runs from 20 to 140. That covers the gap above, the child from 30 to 130,
            // and the gap below.
            val dividerTop = child.top - params.topMargin - spacing

            // Adding translationY makes the band follow a child that is being animated.
            val top = dividerTop + Math.round(child.translationY)
            val bottom = top + spacing + spacing + child.height + params.bottomMargin
            canvas.drawRect(dividerLeft.toFloat(), top.toFloat(), dividerRight.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }

}
