/*
 * Turns an 84-bit information row into a bracketed element string, appending a GTIN, a weight and
 * an optional date in that order. appendUnit prints the part of a unit value above 100000 after
 * the prefix, remainder keeps the rest, and appendDate unpacks a 16-bit number into zero-padded
 * year, month and day.
 */
package unnamed;

public final class AiDateDecoder extends BarcodeResultBase {

    public final String label;
    public final String prefix;

    public AiDateDecoder(BitRow information, String prefix, String label) {
        super(information);
        this.label = label;
        this.prefix = prefix;
    }

    @Override
    public String buildString() throws FormatException2 {
        // Only 84 bits are accepted; the 16-bit date read at bit 68 ends exactly at that size.
        if (getInformation().getSize() != 84) {
            throw FormatException2.getInstance();
        }
        StringBuilder buffer = new StringBuilder();
        appendGtin(buffer, 8);
        appendWeight(buffer, 48, 20);
        appendDate(buffer, 68);
        return buffer.toString();
    }

    @Override
    public void appendUnit(StringBuilder buffer, int unit) {
        int i = unit / 100000;
        buffer.append('(');
        buffer.append(prefix);
        buffer.append(i);
        buffer.append(')');
    }

    @Override
    public int remainder(int unit) {
        return unit % 100000;
    }

    public final void appendDate(StringBuilder buffer, int offset) {
        int dateRaw = getDecoder().extractNumericValue(offset, 16);
        if (dateRaw == 38400) {
            return;
        }

        buffer.append('(');
        buffer.append(label);
        buffer.append(')');

        // Example: raw 12345 gives day 25, then 385 gives month 385 % 12 + 1 = 2 and year 32, so
        // 320225 is appended.
        int  day   = dateRaw % 32;
        dateRaw   /= 32;
        int  month = dateRaw % 12 + 1;
        int  year  = dateRaw / 12;

        if (year / 10 == 0) {
            buffer.append('0');
        }
        buffer.append(year);
        if (month / 10 == 0) {
            buffer.append('0');
        }
        buffer.append(month);
        if (day /10 == 0) {
            buffer.append('0');
        }
        buffer.append(day);
    }

}
