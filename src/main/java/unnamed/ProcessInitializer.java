package unnamed;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Start work that belongs to the main process only: the push registration, whose app id and key
 * come from the manifest meta-data MIPUSH_APP_ID and MIPUSH_APP_KEY.
 */
public class ProcessInitializer {
    /**
     * Meant for the main process; each call registers push again.
     */
    public static void init() {
        Context context = AppContext.get();
        // The id and key are read from manifest meta-data on each call, so changing them needs no
        // code change.
        MiPushClient.registerPush(context, ChannelReader.readMetaData(context, "MIPUSH_APP_ID"),
                ChannelReader.readMetaData(context, "MIPUSH_APP_KEY"));
    }
}
