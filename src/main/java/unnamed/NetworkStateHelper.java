package unnamed;

/**
 * Holds the callback of pages that show a no-network state.
 */
public class NetworkStateHelper {

    public interface Callback {
        void showNoNetwork();
    }
}
