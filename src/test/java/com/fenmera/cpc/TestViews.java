package com.fenmera.cpc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The tests' look-ups of text shown under a view, as a user sees it (what {@link #shows} holds),
 * the run of the main looper, and the reset of ButterKnife's tap gate.
 */
public final class TestViews {
    private TestViews() {
    }

    /** A TextView under v shows exactly text. */
    public static boolean hasText(View v, String text) {
        return shows(v) && find(v, text, true);
    }

    /** A TextView under v shows text as part of its own. */
    public static boolean containsText(View v, String text) {
        return shows(v) && find(v, text, false);
    }

    /** v and each view around it show. */
    public static boolean shows(View v) {
        // Any hidden ancestor hides v, even when v itself is visible.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (!showsItself((View) p)) return false;
        }
        return showsItself(v);
    }

    /**
     * v shows if its parent does: it is visible, not at alpha 0, and not one of a ViewAnimator's
     * children other than the one it displays (those lie under it).
     */
    public static boolean showsItself(View v) {
        // GONE and INVISIBLE both fail the check, and so does a fully transparent view.
        return v.getVisibility() == View.VISIBLE && v.getAlpha() > 0f
                && !(v.getParent() instanceof ViewAnimator && ((ViewAnimator) v.getParent()).getCurrentView() != v);
    }

    /** Runs the main looper forward for ms, 50 ms at a time, giving the backend's threads time to answer. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A fixed 10 ms of real time per 50 ms of looper time, so backend answers must arrive
            // within that pace.
            Thread.sleep(10);   // the backend answers on other threads
        }
    }

    /** The row of list (as laid out) that shows text. */
    public static View row(ViewGroup list, String text) {
        // Only the rows laid out are searched, so a row scrolled off and recycled counts as not
        // shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " is not shown");
    }

    /**
     * ButterKnife lets one tap through per frame and re-enables taps on the next; a test that ends
     * right after a tap leaves them off for the tests after it, as its queued re-enable is dropped
     * with the looper.
     */
    public static void enableTaps() throws ReflectiveOperationException {
        // Looked up by name, so a rename of the library's field breaks this call.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so no instance is passed.
        enabled.setBoolean(null, true);
    }

    private static boolean find(View v, String text, boolean exact) {
        if (!showsItself(v)) return false;
        if (v instanceof TextView) {
            CharSequence shown = ((TextView) v).getText();
            // contentEquals compares characters only, so styled text matches its plain string.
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
