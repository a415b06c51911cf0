package com.fenmera.cpc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The tests' look-ups of text shown anywhere under a view. */
public final class TestViews {
    private TestViews() {
    }

    /** A TextView under v shows exactly text. */
    public static boolean hasText(View v, String text) {
        return find(v, text, true);
    }

    /** A TextView under v shows text as part of its own. */
    public static boolean containsText(View v, String text) {
        return find(v, text, false);
    }

    private static boolean find(View v, String text, boolean exact) {
        if (v instanceof TextView) {
            CharSequence shown = ((TextView) v).getText();
            if (exact ? text.contentEquals(shown) : shown.toString().contains(text)) return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text, exact)) return true;
            }
        }
        return false;
    }
}
