/*
 * Builds a text chip entirely in its constructor: single-line centered 10sp text on a
 * GradientDrawable with rounded corners and a one-pixel stroke. Its colours come from parseColor,
 * which returns the fallback for a null or empty string and for text Color.parseColor rejects, so
 * bad input never throws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A deal's label chip: its text on a rounded background with a one-pixel border, coloured from
 * the label's "#rrggbb" strings (an unreadable colour leaves that part at its default).
 */
@SuppressLint({"AppCompatCustomView", "ViewConstructor"})
public class LabelTagView extends TextView {

    public LabelTagView(Context context, String text, String bgColor, String borderColor, String fontColor) {
        super(context);
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = AppSetup.dpToPx(context, 3f);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AppSetup.dpToPx(context, 2f));
        background.setColor(parseColor(bgColor, Color.WHITE));
        // The stroke width is in raw pixels, not dp, so it stays one pixel on every density; the
        // default border is transparent.
        background.setStroke(1, parseColor(borderColor, Color.TRANSPARENT));
        setBackground(background);
        setTextColor(parseColor(fontColor, Color.BLACK));
    }

    public static int parseColor(String color, int fallback) {
        // Example: "#ff0000" gives opaque red, while "ff0000" without the # is rejected and falls
        // back.
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
