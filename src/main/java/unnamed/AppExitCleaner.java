package unnamed;

/**
 * Work left for the moment the user leaves the app from the home screen.
 */
public class AppExitCleaner {

    /** Saves today's click count and sends the exposure events still batched. */
    public static void cleanup() {
        ClickCountStore.consumeClickCount();
        Analytics.flush();
    }
}
