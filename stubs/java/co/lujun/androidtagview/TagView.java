// Stand-in for co.lujun:androidtagview's TagView (not served): one tag, its text in a bordered, filled box,
// with settable text, border and background colours; a click or long click reports its position and text.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub extends TextView and lets TextView draw the text inside a GradientDrawable, unlike the
 * library's TagView, which extends View and draws its own background, border and text on the
 * canvas.
 */
public class TagView extends TextView {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    private final int position;
    private final String text;
    private final GradientDrawable background = new GradientDrawable();
    private final int borderWidth;
    private OnTagClickListener listener;

    public TagView(Context context, int position, String text) {
        super(context);
        this.position = position;
        this.text = text;
        float density = context.getResources().getDisplayMetrics().density;
        borderWidth = Math.max(1, Math.round(density));
        int padH = Math.round(10 * density);
        int padV = Math.round(5 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setText(text);
        background.setCornerRadius(15 * density);
        setTagBorderColor(Color.GRAY);
        setTagBackgroundColor(Color.WHITE);
        setBackground(background);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagClick(this.position, this.text);
            }
        });
        setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onTagLongClick(this.position, this.text);
                return true;
            }
            return false;
        });
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public void setTagBorderColor(int color) {
        background.setStroke(borderWidth, color);
    }

    public void setTagBackgroundColor(int color) {
        background.setColor(color);
    }
}
