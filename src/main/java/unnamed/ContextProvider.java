package unnamed;

import android.content.Context;

/**
 * Supplies a {@link Context}.
 */

public interface ContextProvider {

    /**
     * Returns the Context that callers should use for Android resources and services.
     */
    Context getContext();
}
