package unnamed;

/**
 * Process-wide values set once by the application at start.
 */
public class AppGlobals {
    /** The distribution channel, read from the manifest by ChannelReader. */
    public static String channel;
}
