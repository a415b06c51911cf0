/*
 * Draws a row of copies of one bitmap that drifts right across the view, redrawing about every 16
 * ms while the view is attached. Each frame advances offset, folds it back once it passes the view
 * width, then places count+1 tiles so that tiles pushed past the right side reappear on the left.
 */
package com.fenmera.cpc.main.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.telvodor.tiaotiaoandroid.R
import unnamed.AppSetup

/**
 * 横向循环滚动的斜纹背景条
 */
class HorizontalProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val bitmap: Bitmap
    private val rect = RectF()
    private var offset = 0f
    private var count = 20
    private var speed: Float = 0f
    private var attached = false

    init {
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.progress_bg_slash)
        // Enough tiles to span the screen plus one spare, e.g. 1080 / 100 + 1 = 11.
        count = AppSetup.getScreenWidth() / bitmap.width + 1
        // Per-frame step as a fraction of a tile width, e.g. density 3 with a 100 px tile gives
        // 0.06 * 100 = 6 px per frame.
        speed = resources.displayMetrics.density * 0.02f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let { canvas ->
            val iw = bitmap.width
            offset += speed * iw

            if (offset > width)
                // Keeps only the remainder modulo the tile width, e.g. 1025 with a 100 px tile
                // becomes 25.
                offset -= (offset / iw).toInt() * iw

            // Index after which tiles wrap to the left, e.g. count 5, tile 100 and offset 250 give
            // start 2: tiles 0 to 2 land at 250, 350 and 450, tiles 3 to 5 at 150, 50 and -50.
            val start = count - ((offset / iw).toInt() + 1)

            for (i in 0..count) {
                val src = if (i > start) {
                    0f + offset - (i - start) * iw
                } else {
                    0f + offset + i * iw
                }
                // Each tile is stretched to the full view height.
                rect.set(src, 0f, src + iw, 0f + height)
                canvas.drawBitmap(bitmap, null, rect, null)
            }

            // Cleared when the view is detached, which stops the redraw loop.
            if (attached) {
                handler.postDelayed({
                    postInvalidate()
                }, 16)
            }
        }
    }
}
