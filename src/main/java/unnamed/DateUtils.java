package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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
     * Today as a day number (days since 1970-01-01 in the local time zone), so two days subtract.
     */
    public static int today() {
        Calendar c = Calendar.getInstance();
        return (int) ((c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L);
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
