/*
 * Reads the digits of an EAN-8 row after its start guard: four digits, the middle guard, then four
 * more, appending each as a character and returning the offset just past the last digit read.
 */
package unnamed;

public final class Ean8Reader extends OneDReader {

    public final int[] counters = new int[4];

    @Override
    public int decodeRow(BitRow row,
                         int[] startGuardRange,
                         StringBuilder resultString) throws FormatException2 {

        int[] counters = this.counters;
        // The instance reuses one counters array, so it is cleared on each call.
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startGuardRange[1];

        // A row that ends early stops the loop, so fewer than four digits may be appended.
        for (int x = 0; x < 4 && rowOffset < end; x++) {
            int bestMatch = decodeDigit(row, counters, rowOffset, OneDReader.DIGIT_PATTERNS);
            resultString.append((char) ('0' + bestMatch));
            // Advances past the digit just read by summing the widths left in counters.
            for (int counter : counters) {
                rowOffset += counter;
            }
        }

        int[] middleRange = findGuardPattern(row, rowOffset, true, OneDReader.MIDDLE_PATTERN);
        rowOffset = middleRange[1];

        for (int x = 0; x < 4 && rowOffset < end; x++) {
            int bestMatch = decodeDigit(row, counters, rowOffset, OneDReader.DIGIT_PATTERNS);
            resultString.append((char) ('0' + bestMatch));
            for (int counter : counters) {
                rowOffset += counter;
            }
        }

        return rowOffset;
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_8;
    }

}
