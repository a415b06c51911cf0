package unnamed;

import com.google.zxing.ResultPoint;

/**
 * Swaps the first and third items of the array when enabled.
 */
public final class ArrayEndSwapper {
    public final boolean enabled;

    public ArrayEndSwapper(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Does nothing unless enabled and the array holds at least three items; a null or shorter
     * array is left unchanged.
     */
    public void swapFirstAndThird(ResultPoint[] items) {
        if (!enabled || items == null || items.length < 3) {
            return;
        }
        ResultPoint value = items[0];
        items[0] = items[2];
        items[2] = value;
    }
}
