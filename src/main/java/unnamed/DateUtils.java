package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the deal lists: today as yyyy-MM-dd, and a deal's begin_time (Unix seconds, or
 * "yyyy-MM-dd HH:mm:ss") as milliseconds.
 */
public class DateUtils {

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Returns 0 for an empty or unreadable time.
     */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            if (TextUtils.isDigitsOnly(time)) {
                return Long.parseLong(time) * 1000;
            }
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
