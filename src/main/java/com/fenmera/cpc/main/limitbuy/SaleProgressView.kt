/*
 * Draws a pill-shaped sale progress bar: a background image masked to a rounded rect, a filled
 * part whose width follows currentValue / maxValue, and centered text on top. Callers pass values
 * through setProgress, which stores them and schedules a redraw. onDraw turns them into
 * progressRatio and picks the foreground or grey image based on the highlight flag. An optional
 * animation scales currentValue from 0 up to targetValue with a 0-to-1 ValueAnimator, and starts
 * only once the view is attached, setCanAnimation(true) has been called and no run is active.
 * onSizeChanged must run before the first draw, since it builds the rects, corner radius and
 * baseline that drawing reads.
 */
package com.fenmera.cpc.main.limitbuy

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R.styleable

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SaleProgressView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Offscreen layer for the background, created at the view size on first draw and reused on
     * later draws.
     */
    private var bufferBitmap: Bitmap? = null
    private var progressAnimated: Boolean = false

    private var highlighted: Boolean = false
    private var canAnimate: Boolean = false
    private var animating: Boolean = false

    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    private var attached: Boolean = false
    /**
     * Remembers a startAnimation call that could not start yet, so onAttachedToWindow can retry
     * it.
     */
    private var animationRequested: Boolean = false

    /**
     * Text of the last accepted setProgress call; a repeat of the same text is ignored.
     */
    private var lastText = ""

    private var maxValue: Int = 0
    private var targetValue: Int = 0
    private var currentValue: Int = 0

    private var progressRatio: Float = 0f

    private var strokeColor: Int = 0
    private var textColor: Int = 0
    private var highlightTextColor: Int = 0

    private var strokeWidth: Float = 0f
    private var inset: Float = 0f

    private lateinit var sidePaint: Paint

    // background rect / foreground rect
    private lateinit var bgRectF: RectF
    private lateinit var fgRectF: RectF

    private var cornerRadius: Float = 0f

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private var xfermode: PorterDuffXfermode? = null
    private lateinit var srcPaint: Paint

    private var fgBitmap: Bitmap? = null
    private var bgBitmap: Bitmap? = null
    private var greyBitmap: Bitmap? = null

    private var startLabel: String? = null
    private var endLabel: String? = null
    private var progressText: String? = null

    private var textSize: Float = 0f
    private lateinit var textPaint: Paint
    private var textBaseline: Float = 0f

    init {
        readAttributes(context, attrs)
        initPaints()
    }

    private fun dpToPx(dp: Float): Int {
        val metrics = context.resources.displayMetrics
        // Rounds to the nearest pixel, e.g. 0.5 dp at density 3 gives 1.5 + 0.5 = 2.
        return (dp * metrics.density + 0.5f).toInt()
    }

    private fun spToPx(sp: Float): Int {
        val metrics = context.resources.displayMetrics
        return (sp * metrics.scaledDensity + 0.5f).toInt()
    }

    private fun drawBackground(canvas: Canvas) {
        if (bufferBitmap == null) {
            bufferBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        }

        val bufferCanvas = Canvas(bufferBitmap!!)

        if (bgBitmap == null) {
            bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_lb_progress_bg)
        }
        // the rounded rect acts as a mask for the bitmap drawn with SRC_IN
        bufferCanvas.drawRoundRect(bgRectF, cornerRadius, cornerRadius, srcPaint)
        // The xfermode is set only after the mask is drawn, so the rect itself paints normally;
        // SRC_IN then keeps bitmap pixels only where the mask is opaque.
        srcPaint.xfermode = xfermode
        bufferCanvas.drawBitmap(bgBitmap!!, null, bgRectF, srcPaint)

        canvas.drawBitmap(bufferBitmap!!, 0f, 0f, null)
        // Cleared so the mask rect in the next draw method is not painted with SRC_IN.
        srcPaint.xfermode = null
    }

    private fun drawForeground(canvas: Canvas) {
        if (progressRatio == 0f) {
            return
        }

        val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val bufferCanvas = Canvas(bitmap)

        if (fgBitmap == null) {
            fgBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_lb_progress_fg)
        }

        // Only the right edge scales with progressRatio, e.g. width 200, inset 1, ratio 0.31 gives
        // 199 * 0.31 = 61.69. The image is still mapped over the full fgRectF, so it is cut off by
        // the mask rather than squeezed.
        val mfg = RectF(inset, inset, (viewWidth - inset) * progressRatio, viewHeight - inset)

        bufferCanvas.drawRoundRect(mfg, cornerRadius, cornerRadius, srcPaint)
        srcPaint.xfermode = xfermode
        bufferCanvas.drawBitmap(fgBitmap!!, null, fgRectF, srcPaint)

        canvas.drawBitmap(bitmap, 0f, 0f, null)
        srcPaint.xfermode = null
    }

    private fun drawGreyBar(canvas: Canvas) {
        if (progressRatio == 0f) {
            return
        }

        val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val bufferCanvas = Canvas(bitmap)

        if (greyBitmap == null) {
            greyBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_lb_progress_grey)
        }

        val mfg = RectF(inset, inset, (viewWidth - inset) * progressRatio, viewHeight - inset)

        bufferCanvas.drawRoundRect(mfg, cornerRadius, cornerRadius, srcPaint)
        srcPaint.xfermode = xfermode
        bufferCanvas.drawBitmap(greyBitmap!!, null, fgRectF, srcPaint)

        canvas.drawBitmap(bitmap, 0f, 0f, null)
        srcPaint.xfermode = null
    }

    private fun drawText(canvas: Canvas) {
        if (progressText != null) {
            // With CENTER alignment, the text is centered on the whole bar, not on the filled
            // part.
            val ltx = fgRectF.centerX()
            canvas.drawText(progressText!!, ltx, textBaseline, textPaint)
        }

    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Attributes are read by index into the styleable array; colors fall back to a fixed
        // default and the text size to 16sp.
        val a = context.obtainStyledAttributes(attrs, styleable.SaleProgressView)
        strokeColor = a.getColor(3, -50126)
        textColor = a.getColor(5, -50126)
        strokeWidth = a.getDimension(4, 0f)
        endLabel = a.getString(2)
        startLabel = a.getString(1)
        textSize = a.getDimension(6, spToPx(16f).toFloat())
        progressAnimated = a.getBoolean(0, true)
        // The gap between the outer edge and the bar images is fixed at 0.5 dp and is not an
        // attribute.
        inset = dpToPx(0.5f).toFloat()
        highlightTextColor = 0xff666666.toInt()
        a.recycle()
    }

    private fun initPaints() {
        sidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        sidePaint.style = Paint.Style.STROKE
        sidePaint.strokeWidth = strokeWidth
        sidePaint.color = strokeColor

        srcPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER

        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Both labels must be set in XML, because a missing one makes the !! throw during
        // construction.
        textPaint.measureText(startLabel!!)
        textPaint.measureText(endLabel!!)
    }

    fun setProgress(text: String?, current: Int, target: Int, _progressText: String?, highlight: Boolean) {
        // Null, empty or unchanged text makes the call a no-op, so the text acts as the change key
        // for every other argument.
        if (text == null || text.isEmpty()) return
        if (text == lastText) return

        lastText = text

        maxValue = current
        // current becomes the maximum and target is clamped to it, e.g. current 80 and target 100
        // give targetValue 80.
        targetValue = if (target > maxValue) maxValue else target
        progressText = _progressText
        // While a run is active the value jumps straight to the new target; otherwise it restarts
        // at 0, to be filled by the next animation or by the snap in onDraw.
        currentValue = if (animating) targetValue else 0
        highlighted = highlight

        postInvalidate()
    }

    fun startAnimation() {
        animationRequested = true
        animator.duration = 1000
        // Each frame sets currentValue to the animated fraction of targetValue, truncated, e.g.
        // 0.5 of 50 gives 25.
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float

            currentValue = (value * targetValue).toInt()

            invalidate()
        }

        // If any condition fails, only the request flag stays set. setCanAnimation never starts a
        // run itself, so startAnimation must be called after it.
        if (attached && canAnimate && !animating) {
            animating = true
            animator.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (animationRequested) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        // Because every flag is reset here, a reattached view stays still until
        // setCanAnimation(true) and startAnimation are called again.
        canAnimate = false
        animating = false

        animationRequested = false
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!progressAnimated) {
            // With animation off, each draw shows the target directly.
            currentValue = targetValue
        }

        progressRatio = if (maxValue == 0) {
            0f
        } else {
            // The ratio is rounded to two decimals, e.g. 37 / 120 = 0.3083 formats as "0.31".
            // Locale.US keeps a dot separator, so toFloat can parse the result.
            val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
            df.format(currentValue.toFloat() / maxValue).toFloat()
        }

        // Highlighted mode swaps the foreground image for the bg_lb_progress_grey image and uses
        // the fixed highlightTextColor.
        if (highlighted) {
            drawBackground(canvas)
            drawGreyBar(canvas)
            textPaint.color = highlightTextColor
            drawText(canvas)
        } else {
            drawBackground(canvas)
            drawForeground(canvas)
            textPaint.color = textColor
            drawText(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The rects and the baseline are built only on the first size change and are kept after
        // later ones.
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        // Half the height as corner radius makes both ends fully round.
        cornerRadius = viewHeight / 2f

        if (!this::bgRectF.isInitialized) {
            bgRectF = RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
        }
        if (!this::fgRectF.isInitialized) {
            fgRectF = RectF(inset, inset, viewWidth - inset, viewHeight - inset)
        }

        if (textBaseline == 0f) {
            val metrics = textPaint.fontMetricsInt
            // Centers the text vertically using integer halves, e.g. height 40, ascent -30,
            // descent 8 gives 20 - (4 + -15) = 31.
            textBaseline = (viewHeight / 2 - (metrics.descent / 2 + metrics.ascent / 2)).toFloat()
        }
    }

    fun setCanAnimation(canAnimation: Boolean) {
        this.canAnimate = canAnimation
    }
}
