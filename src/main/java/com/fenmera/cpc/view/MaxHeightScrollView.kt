/*
 * ScrollView that caps its measured height at maxHeight when positive, so content may be shorter
 * but never taller; zero keeps normal measuring.
 */
package com.fenmera.cpc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MaxHeightScrollView constructor(context: Context, attr: AttributeSet?): ScrollView(context, attr) {

    var maxHeight: Int = 0
    set(value) {
        field = value
        // Requests a redraw only; the new cap is applied at the next measure pass.
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST replaces the parent's height spec: maxHeight 300 yields at most 300px whether
        // the parent offered 800, an exact size, or no bound.
        val measureSpec = if (maxHeight > 0)
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, measureSpec)
    }
}
