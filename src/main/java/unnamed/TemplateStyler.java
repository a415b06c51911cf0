package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies a template's server styles to its views: heights given on a 750-wide design, and
 * "#rrggbb" colours (an empty or unreadable colour leaves the view as it is).
 */
public class TemplateStyler {
    public static final int DESIGN_WIDTH = 750;

    /**
     * A design height in pixels on this screen's width, e.g. 164 on a 1080-wide screen gives 236.
     */
    public static int getHeightRatio(int height) {
        // It multiplies before dividing so the integer result loses under a pixel: 164 * 1080 =
        // 177120, / 750 = 236.
        return height * AppSetup.getScreenWidth() / DESIGN_WIDTH;
    }

    /**
     * A height of 0 or less keeps the layout's own height.
     */
    public static void applyHeight(int height, View view) {
        if (height <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet in a layout gets full-width params.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeightRatio(height));
        } else {
            lp.height = getHeightRatio(height);
        }
        view.setLayoutParams(lp);
    }

    public static void applyBackgroundColor(String color, View... views) {
        Integer value = parse(color);
        // The colour is parsed once for all views. Null views in the list are passed over.
        if (value == null) {
            return;
        }
        for (View view : views) {
            if (view != null) view.setBackgroundColor(value);
        }
    }

    public static void applyFontColor(String color, TextView... views) {
        Integer value = parse(color);
        if (value == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) view.setTextColor(value);
        }
    }

    /**
     * width and height are taken as given: pixels or LayoutParams constants, with no design
     * scaling.
     */
    public static void applyImageSize(int width, int height, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static void applyTextSize(TextView view, int sizePx) {
        // In COMPLEX_UNIT_PX the size is raw pixels, so the user's font scale does not change it.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    public static Integer parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            // parseColor also takes "#aarrggbb" and names such as "red". Anything else throws
            // IllegalArgumentException, read here as no colour.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
