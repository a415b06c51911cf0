package unnamed;

/**
 * App-wide constants.
 */
public class AppConstants {
    /** The "source" the statistics user info reports for an ordinary buyer and for a shop owner. */
    public static final String SOURCE_BUYER = "buyer";
    public static final String SOURCE_EMB = "emb";
}
