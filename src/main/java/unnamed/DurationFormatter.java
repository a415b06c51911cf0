package unnamed;

import java.io.PrintWriter;

/**
 * Formatting of time values for logs and dumps.
 */
public final class DurationFormatter {

    /**
     * Guards scratch. printPadded holds it while formatting and copying, since every call writes
     * into the same shared buffer.
     */
    public static final Object LOCK = new Object();

    /**
     * Shared output buffer, replaced by a larger one when a padded width exceeds its length.
     * Callers of formatDuration read it right after the call.
     */
    public static char[] scratch = new char[24];

    /**
     * Print the delta between now and time in a useful format.
     */
    public static void printDurationSince(long time, long now, PrintWriter writer) {
        // A time of 0 means unset and prints "--" instead of a delta.
        if (time == 0) {
            writer.print("--");
            return;
        }
        // Past times give a negative delta: time 1000 with now 3500 gives -2500, printed as
        // "-2s500ms".
        time = time - now;
        printPadded(time, writer, 0);
    }

    /**
     * Print the duration in a useful format.
     */
    public static void printDuration(long duration, PrintWriter writer) {
        printPadded(duration, writer, 0);
    }

    /**
     * Print the duration in a useful format, optionally padded to a set width.
     */
    public static void printPadded(long duration, PrintWriter writer, int padded) {
        synchronized (LOCK) {
            int used = formatDuration(duration, padded);
            writer.print(new String(scratch, 0, used));
        }
    }

    /**
     * Render a duration in the form +/-&lt;days&gt;d&lt;hours&gt;h&lt;minutes&gt;m&lt;seconds&gt;s&lt;ms&gt;ms.
     *
     * @param duration The duration to convert
     * @param padded   If non-zero, pad to this width and line up the various units.
     * @return The number of characters filled in the buffer
     */
    public static int formatDuration(long duration, int padded) {
        if (scratch.length < padded) {
            scratch = new char[padded];
        }
        char[] buf = scratch;
        // Zero prints a bare "0" with no sign or unit, after padded-1 spaces. With padded 0 the
        // loop is skipped and only "0" is written.
        if (duration == 0) {
            int spaceOffset = 0;
            int charOffset = 0;
            int length = padded - 1;
            while (charOffset < length) {
                int i = spaceOffset + 1;
                buf[spaceOffset] = ' ';
                spaceOffset = i;
                charOffset++;
            }
            buf[charOffset] = '0';
            return charOffset + 1;
        }
        char sign;
        if (duration > 0) {
            sign = '+';
        } else {
            sign = '-';
            duration = -duration;
        }
        // Example: 90061001 gives 1 ms, then 1 day, 1 hour, 1 minute and 1 second, printed
        // unpadded as "+1d1h1m1s1ms".
        int milliseconds = (int) (duration % 1000);
        int totalSeconds = (int) Math.floor(duration / 1000);
        int days = 0;
        if (totalSeconds > 86400) {
            days = totalSeconds / 86400;
            totalSeconds -= days * 86400;
        }
        int hours = 0;
        if (totalSeconds > 3600) {
            hours = totalSeconds / 3600;
            totalSeconds -= hours * 3600;
        }
        int minutes = 0;
        if (totalSeconds > 60) {
            minutes = totalSeconds / 60;
            totalSeconds -= minutes * 60;
        }
        int pos = 0;
        // Leading spaces right-align the text to padded. The widths mirror what appendUnit writes
        // below, plus one for the sign.
        if (padded != 0) {
            int daysWidth = unitWidth(days, 1, false, 0);
            daysWidth += unitWidth(hours, 1, daysWidth > 0, 2);
            daysWidth += unitWidth(minutes, 1, daysWidth > 0, 2);
            daysWidth += unitWidth(totalSeconds, 1, daysWidth > 0, 2);
            daysWidth += unitWidth(milliseconds, 2, true, daysWidth > 0 ? 3 : 0) + 1;
            while (daysWidth < padded) {
                buf[pos] = ' ';
                pos++;
                daysWidth++;
            }
        }
        buf[pos] = (char) sign;
        int pos2 = pos + 1;
        boolean zeroFloat = false;
        int csecs = padded != 0 ? 1 : 0;
        int posDays = appendUnit(buf, days, 'd', pos2, false, 0);
        boolean haveDays = posDays != pos2;
        // Once a larger unit is written, every smaller one is written too, even when zero: 7200500
        // prints "+2h0m0s500ms". When padded, those follow-on units get two digits.
        int pos3 = appendUnit(buf, hours, 'h', posDays, haveDays, csecs != 0 ? 2 : 0);
        boolean haveHours = pos3 != pos2;
        int pos4 = appendUnit(buf, minutes, 'm', pos3, haveHours, csecs != 0 ? 2 : 0);
        boolean haveMins = pos4 != pos2;
        int pos5 = appendUnit(buf, totalSeconds, 's', pos4, haveMins, csecs != 0 ? 2 : 0);
        if (csecs != 0 && pos5 != pos2) {
            zeroFloat = true;
        }
        // Milliseconds are always written. Padded output after any larger unit uses three digits,
        // as in "001ms". The 'm' here and the 's' below form "ms".
        int pos6 = appendUnit(buf, milliseconds, 'm', pos5, true, zeroFloat ? 3 : 0);
        buf[pos6] = 's';
        return pos6 + 1;
    }

    /**
     * Writes the value and its unit character at pos and returns the position after them.
     */
    public static int appendUnit(char[] buf, int value, char units, int pos, boolean always, int padded) {
        // Writes nothing and returns pos unchanged when value is 0 and always is false. At most
        // three digits are written, so value is expected in 0..999.
        if (always || value > 0) {
            int pos2;
            if ((always && padded >= 3) || value > 99) {
                int dig = value / 100;
                buf[pos] = (char) (dig + 48);
                pos2 = pos + 1;
                value -= dig * 100;
            } else {
                pos2 = pos;
            }
            // pos != pos2 forces the tens digit after a hundreds digit, so 105 prints as "105",
            // not "15".
            if ((always && padded >= 2) || value > 9 || pos != pos2) {
                int dig2 = value / 10;
                buf[pos2] = (char) (dig2 + 48);
                pos2++;
                value -= dig2 * 10;
            }
            value += 48;
            buf[pos2] = (char) value;
            pos2++;
            buf[pos2] = units;
            pos = pos2 + 1;
        }
        return pos;
    }

    /**
     * Returns the number of characters appendUnit writes for the value.
     */
    public static int unitWidth(int value, int units, boolean always, int padded) {
        // units is the suffix length, 1 for d/h/m/s and 2 for "ms". The branches follow
        // appendUnit's digit rules.
        if (value > 99 || (always && padded >= 3)) {
            return units + 3;
        }
        if (value > 9 || (always && padded >= 2)) {
            return units + 2;
        }
        if (always || value > 0) {
            return units + 1;
        }
        return 0;
    }
}
