package unnamed;

import android.content.Context;

import com.tencent.stat.StatConfig;

/**
 * Starts the statistics SDK with the install channel. Events themselves go through Analytics.
 */
public class StatisticsAgent {
    /**
     * channelId is recorded as the install channel of this installation.
     */
    public static void init(Context context, String channelId) {
        StatConfig.setInstallChannel(context, channelId);
    }
}
