/*
 * Integer counting helpers: binomial computes binomial coefficients, and countCombinations adds up
 * such coefficients for an array of per-slot counts.
 */
package unnamed;

/**
 * 排列组合
 */
public final class Combinations {

    public static int binomial(int n, int k) {
        // Uses the larger of k and n-k so the fewest factors are multiplied, dividing by 1, 2, ...
        // along the way to keep the product exact; binomial(5, 2) sets k to 3, then 5/1 = 5 and
        // 5*4/2 = 10.
        if (n - k > k) {
            k = n - k;
        }
        int b = 1;
        int j = 1;
        for (int i = n; i > k; i--) {
            b *= i;
            if (j <= n - k) {
                b /= j;
                j++;
            }
        }
        for (; j <= n - k; j++) {
            b /= j;
        }
        return b;
    }

    public static int countCombinations(int counts[], int L, boolean forcePCD) {
        int n = counts.length;
        int m = 0;
        for (int count : counts) {
            m += count;
        }
        int slotsfilled = 0;
        int count = 0;
        for (int i = 0; i < n - 1; i++) {
            int bit = (1 << i);
            slotsfilled |= bit;
            int decksremaining;
            for (decksremaining = 1; decksremaining < counts[i]; decksremaining++) {
                int M_temp = m - decksremaining;
                int n_temp = n - i;
                // Stars and bars: the number of ways to split M_temp into n_temp-1 positive parts;
                // the branch below then removes splits having a part above L.
                int possibilities = binomial(M_temp - 1, n_temp - 2);
                if (forcePCD && slotsfilled == 0) {
                    if (M_temp - (n_temp - 1) >= n_temp - 1) {
                        int exclude = binomial(M_temp - n_temp, n_temp - 2);
                        possibilities -= exclude;
                    }
                }
                if (n_temp - 1 > 1) {
                    int exclude = 0;
                    for (int inDeck = M_temp - n_temp + 2; inDeck > L; inDeck--) {
                        exclude = exclude
                                + binomial(M_temp - inDeck - 1, n_temp - 3);
                    }
                    possibilities = possibilities - exclude * (n - 1 - i);
                } else {
                    if (M_temp > L) {
                        --possibilities;
                    }
                }
                count = count + possibilities;
                slotsfilled = slotsfilled & ~bit;
            }
            // After the inner loop decksremaining equals counts[i], or 1 when counts[i] is below
            // 1, and that much leaves the running total.
            m = m - decksremaining;
        }
        return count;
    }

}
