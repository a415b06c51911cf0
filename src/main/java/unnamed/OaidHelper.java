package unnamed;

import android.text.TextUtils;

/**
 * State of the OAID request: the value kept by DeviceIdentifier, and whether the request has
 * ended (AppContext.waitingOaid is cleared when it does).
 */
public class OaidHelper {

    public static String getOaid() {
        return DeviceIdentifier.getOaid();
    }

    public static boolean hasOaid() {
        // A null or empty value both count as no OAID.
        return !TextUtils.isEmpty(DeviceIdentifier.getOaid());
    }

    public static boolean isOaidFinished() {
        // Finished says nothing about success; use hasOaid to learn whether a value arrived.
        return !AppContext.waitingOaid;
    }
}
