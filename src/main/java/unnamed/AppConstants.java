package unnamed;

/**
 * App-wide constants.
 */
public class AppConstants {
    /** The "source" the statistics user info reports for an ordinary buyer and for a shop owner. */
    public static final String SOURCE_BUYER = "buyer";
    public static final String SOURCE_EMB = "emb";
    /** Deal lists start as a list, not a grid, until the user switches (pref "sp_is_grid"). */
    public static final boolean DEFAULT_GRID_MODE = false;
    /** The youxuan shortcut shows only on lists with at least a page of deals. */
    public static final int youxuanMinCount = 20;
}
