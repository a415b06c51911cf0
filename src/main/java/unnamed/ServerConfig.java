/*
 * Reads two integer settings from ConfigManager and treats zero as unset: retries then default to
 * 2, and report frequency to 100.
 */
package unnamed;

public class ServerConfig {
    public static int getRetryCount() {
        int retryCount = ConfigManager.getConfig(AppContextHolder.getContext(), null).getInt("Common_HttpRetryCount");
        // 0 means the value is not configured
        if (retryCount == 0) {
            retryCount = 2;
        }

        return retryCount;
    }

    /**
     * The name selects which config the frequency is read from.
     */
    public static int getReportFrequency(String name) {
        int frequency = ConfigManager.getConfig(AppContextHolder.getContext(), name).getInt("Common_BusinessReportFrequency");
        if (frequency == 0) {
            frequency = 100;
        }

        return frequency;
    }
}
