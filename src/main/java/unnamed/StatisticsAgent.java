package unnamed;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the statistics SDK with the app key from the manifest meta-data UMENG_APPKEY and the
 * given channel. Events themselves go through Analytics.
 */
public class StatisticsAgent {
    public static void init(Context context, String channelId) {
        UMConfigure.init(context, ChannelReader.readMetaData(context, "UMENG_APPKEY"), channelId,
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
