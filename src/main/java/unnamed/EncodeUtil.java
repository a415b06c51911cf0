package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The native info handed to the H5: its JSON text in Base64 (no line breaks), so it passes through
 * the JS callback's string literal unchanged.
 */
public class EncodeUtil {

    public static String encode(String text) {
        // UTF-8 keeps non-ASCII text intact; NO_WRAP leaves out line breaks.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
