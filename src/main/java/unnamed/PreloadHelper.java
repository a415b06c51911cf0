package unnamed;

import com.bumptech.glide.Glide;
import com.garlavik.cd.common.account.AccountManager;

/**
 * Work done on the splash's background thread so home does not wait for it.
 */
public class PreloadHelper {

    /**
     * Fills the account's user info (version, channel, start info) that home's requests send.
     */
    public static void preloadData() {
        AccountManager.instance().updateUserInfo();
    }

    /**
     * Builds the image loader, so home's first pictures do not pay for it.
     */
    public static void preloadResources() {
        // Glide.get builds the singleton on its first call; later calls return that same one.
        Glide.get(AppContext.get());
    }
}
