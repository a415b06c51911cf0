package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;

/**
 * Null-safe string checks and the few string conversions the screens share.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Empty, or only whitespace. */
    public static boolean isBlank(String text) {
        // trim strips only characters up to U+0020, so other Unicode spaces count as text.
        return text == null || text.trim().length() == 0;
    }

    /**
     * True when an argument is null, an empty string, an empty array or an empty collection.
     */
    public static boolean isAnyEmpty(Object... args) {
        // A null varargs array, passed as (Object[]) null, counts as empty.
        if (args == null) {
            return true;
        }
        // No arguments at all gives false.
        for (Object arg : args) {
            if (arg == null
                    || (arg instanceof CharSequence && ((CharSequence) arg).length() == 0)
                    || (arg.getClass().isArray() && Array.getLength(arg) == 0)
                    || (arg instanceof Collection && ((Collection<?>) arg).isEmpty())) {
                return true;
            }
        }
        return false;
    }

    public static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        // An empty list gives an empty string. A null part is appended as "null".
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(parts.get(i));
        }
        return builder.toString();
    }

    /** A whole price from text such as "12" or "12.0"; text that is no number gives 0. */
    public static int parsePrice(String price) {
        if (isBlank(price)) {
            return 0;
        }
        try {
            // The cast drops the fraction toward zero, e.g. "12.9" gives 12 and "-1.5" gives -1.
            return (int) Float.parseFloat(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
