/*
 * Matches eight bar and space widths against the symbol patterns in SymbolTables. decodeDigit
 * first scales the widths to 17 modules with toPattern and looks that exact bit pattern up through
 * decodeExact and packBits; when no exact symbol exists it falls back to nearestPattern, which
 * compares width proportions with patternTable, built once at class load.
 */
package unnamed;

public final class DigitDecoder {

    /**
     * One row per symbol: its eight run lengths, each divided by 17, with index 0 holding the run
     * in the highest bits.
     */
    public static final float[][] patternTable;

    static {
        patternTable = new float[SymbolTables.SYMBOLS.length][8];
        for (int i = 0; i < SymbolTables.SYMBOLS.length; i++) {
            int currentPattern = SymbolTables.SYMBOLS[i];
            int lastBit = currentPattern & 0x01;
            for (int j = 0; j < 8; j++) {
                int count = 0;
                while ((currentPattern & 0x01) == lastBit) {
                    count++;
                    currentPattern >>= 1;
                }
                lastBit = currentPattern & 0x01;
                patternTable[i][8 - j - 1] = (float) count / 17.0f;
            }
        }
    }

    public static int packBits(int[] counters) {
        long pattern = 0;
        for (int i = 0; i < counters.length; i++) {
            for (int j = 0; j < counters[i]; j++) {
                pattern <<= 1;
                // Even-indexed counters emit 0 bits and odd ones 1 bits: counters {1,2,1} give
                // 0110, where the leading zero adds no value.
                pattern |= (i % 2 != 0) ? 1 : 0;
            }
        }
        return (int) pattern;
    }

    public static int nearestPattern(int[] counters) {
        int sum = SymbolTables.sum(counters);
        float[] normalizedPattern = new float[8];
        for (int i = 0; i < 8; i++) {
            normalizedPattern[i] = (float) counters[i] / sum;
        }
        float bestMatch = Float.MAX_VALUE;
        int bestRow = -1;
        for (int i = 0; i < patternTable.length; i++) {
            float dif = 0;
            float[] currentPattern = patternTable[i];
            for (int j = 0; j < 8; j++) {
                float diff = currentPattern[j] - normalizedPattern[j];
                dif += diff * diff;
                if (dif >= bestMatch) {
                    break;
                }
            }
            if (dif < bestMatch) {
                bestMatch = dif;
                // Stores the symbol value, not the row index; a zero width sum makes every
                // distance NaN, so -1 is returned.
                bestRow = SymbolTables.SYMBOLS[i];
            }
        }
        return bestRow;
    }

    public static int decodeExact(int[] counters) {
        int pattern = packBits(counters);
        return SymbolTables.lookup(pattern) == -1 ? -1 : pattern;
    }

    public static int decodeDigit(int[] counters) {
        int[] pattern = toPattern(counters);
        int bestRow = decodeExact(pattern);
        if (bestRow != -1) {
            return bestRow;
        }
        return nearestPattern(counters);
    }

    public static int[] toPattern(int[] counters) {
        float sum = SymbolTables.sum(counters);
        int[] pattern = new int[8];
        int patternStart = 0;
        int i = 0;
        for (int s = 0; s < 17; s++) {
            // Example: widths summing to 34 make each module two pixels with centres 1, 3, 5 and
            // so on; a first width of 4 fills modules 0 and 1, and the next run starts at module
            // 2.
            if (i + counters[patternStart] <= sum / 34.0f + s * sum / 17.0f) {
                i += counters[patternStart];
                ++patternStart;
            }
            ++pattern[patternStart];
        }
        return pattern;
    }
}
