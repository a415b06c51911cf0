/*
 * TextView that, before drawing, cuts its text to the characters that fit one line of the content
 * width measured with its own paint. setOneLineText clears the applied flag so the cut runs again.
 * When a cut happens, that draw is cancelled so the shortened text is laid out first.
 */
package com.fenmera.cpc.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

class OneLineTextView constructor(
        context: Context,
        attrs: AttributeSet?
) : TextView(context, attrs) {
    /**
     * Set after a cut. It stays false while the text fits, so the check repeats on every pre-draw.
     */
    private var isApplied: Boolean = false

    fun truncateToWidth(paint: Paint?, availableWidth: Int, text: String): String {
        // Before layout the width is 0, so availableWidth is non-positive and the text returns
        // unchanged.
        if (paint == null || availableWidth <= 0 || text.isEmpty()) return text
        // breakText measures forward and returns how many characters fit: at 20px per character
        // and 100px of width, it gives 5.
        val count = paint.breakText(text, true, availableWidth.toFloat(), null)
        return if (count < text.length) text.substring(0, count) else text
    }

    fun applyOneLine(): Boolean {
        val raw = text?.toString() ?: ""

        // Compound padding is subtracted so drawables and padding don't count as text space.
        val availableWidth = width - totalPaddingLeft - totalPaddingRight
        val truncated = truncateToWidth(paint, availableWidth, raw)

        if (truncated.length != raw.length) {
            setText(truncated)
            return true
        }

        return false
    }

    override fun onPreDraw(): Boolean {
        if (!isApplied) {
            if (applyOneLine()) {
                isApplied = true
                // Returning false cancels this frame, letting the truncated text relayout before
                // drawing.
                return false
            }
        }

        return super.onPreDraw()
    }

    fun setOneLineText(sequence: CharSequence?) {
        isApplied = false
        setText(sequence)
    }
}
