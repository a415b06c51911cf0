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
    /** A login is complete only once the user carries its Taobao member ids (rid, sid). */
    public static final boolean taobaoMode = true;
    /** The in-app pages of the Taobao cart and orders, for devices without the Taobao app. */
    public static final String CART_URL = UrlConstants.baseUrl + "/jxh5/tb_cart";
    /**
     * Both URLs join UrlConstants.baseUrl when this class is initialised.
     */
    public static final String ORDER_URL = UrlConstants.baseUrl + "/jxh5/tb_order";
    /** Where ExposeReporter sends the list items seen on screen, on the app's server (the code names no path). */
    public static final String EXPOSE_PATH = "/api/stat/expose";
}
