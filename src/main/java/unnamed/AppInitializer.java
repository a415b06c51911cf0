package unnamed;

import android.app.Activity;

/**
 * Start work for a background thread: reads the device id once, so later requests find it
 * cached.
 */
public class AppInitializer {

    public static void initialize(Activity activity) {
        // The result is discarded; the call is made only to fill the cache.
        DeviceIdentifier.getDeviceId();
    }
}
