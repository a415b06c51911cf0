/*
 * Span that redraws its characters at a text size given in dp, converted to pixels through
 * AppSetup.dpToPx with the application instance, and reports the matching width to the layout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.fenmera.cpc.CpcApplication;

public class CenteredSpan extends ReplacementSpan {
    public int sizeDp;

    public CenteredSpan(int sizeDp) {
        this.sizeDp = sizeDp;
    }

    public final TextPaint createTextPaint(Paint paint) {
        TextPaint sizePaint = new TextPaint(paint);
        sizePaint.setTextSize(AppSetup.dpToPx(CpcApplication.getInstance(), sizeDp));
        return sizePaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence span = text.subSequence(start, end);
        Paint sizePaint = createTextPaint(paint);
        sizePaint.getFontMetricsInt();
        // The text is drawn at the start x on the line's baseline y, with the resized paint.
        canvas.drawText(span.toString(), x, (y), sizePaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence span = text.subSequence(start, end);
        Paint sizePaint = createTextPaint(paint);
        // Width comes from the same resized paint that draw uses, so layout and drawing agree; fm
        // is left unchanged, so line height still follows the original paint.
        return (int) sizePaint.measureText(span.toString());
    }
}
