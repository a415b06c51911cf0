package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the distribution channel from the manifest's application meta-data: CHANNEL (the name)
 * and CHANNEL_ID (the id passed to the statistics SDK). A missing entry reads as "".
 */
public class ChannelReader {
    public static String readChannel(Context context) {
        return readMetaData(context, "CHANNEL");
    }

    public static String readChannelId(Context context) {
        return readMetaData(context, "CHANNEL_ID");
    }

    public static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest has none. A numeric meta-data value comes back as
            // its text.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should be found; if it is not, the error is only logged and ""
            // is returned.
            e.printStackTrace();
        }
        return "";
    }
}
