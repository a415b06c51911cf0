package unnamed;

/**
 * Colour arithmetic.
 */
public class ColorHelper {
    /**
     * The colour with its alpha set to percent (0 to 100) of opaque: white at 50 gives 0x7FFFFFFF.
     */
    public static int withAlpha(int color, int percent) {
        // Integer division rounds down: 50 gives 127 (0x7F), 100 gives 255. Meant for 0 to 100
        // only.
        int alpha = 255 * percent / 100;
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
