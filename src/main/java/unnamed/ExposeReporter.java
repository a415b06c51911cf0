/*
 * Reports a batch of tracking events in a single request. sendExpose gathers device and account
 * details through ExposeParams.create, and buildUrl turns them into a URL together with the first
 * event's position fields and all the events joined into a "deals" list. The URL is passed to the
 * main service's request, and the response only produces a success or error log.
 */
package unnamed;

import android.text.TextUtils;

import com.garlavik.cd.common.account.AccountManager;

import java.util.List;

import okhttp3.ResponseBody;

public class ExposeReporter {

    /**
     * Shared by all calls. It falls back to AppConstants.EXPOSE_PATH when null or empty, so
     * setting null or "" restores the default on the next read.
     */
    public static String source;

    public static String getSource() {
        if (TextUtils.isEmpty(source)) {
            source = AppConstants.EXPOSE_PATH;
        }
        return source;
    }

    public static void setSource(String source) {
        ExposeReporter.source = source;
    }

    public static void sendExpose(final List<TrackingEvent> trackingEvents) {
        // Nothing is sent while the switch is disabled or the list is empty. The list itself must
        // not be null.
        if (ExposeSwitch.disabled) return;
        if (trackingEvents.size() == 0) {
            return;
        }
        final String getUrlString = ExposeParams.buildUrl(
                ExposeParams.create(), trackingEvents, getSource());
        if (LogUtil.isLogEnabled()) {
            LogUtil.debug("zoz", "sendExpose getUrlString=" + getUrlString);
        }
        ApiClient.getInstance().getMainService().request(getUrlString).subscribe(new ResponseObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                LogUtil.debug("zoz", "sendExpose success");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.error("zoz", "sendExpose error=" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static class ExposeParams {
        public String deviceId = "";
        public String uid = "";
        public Object fromSource = "";
        public String platform = "";
        public String version = "";
        public String channel = "";
        /**
         * Chosen per instance from the account type at construction time.
         */
        public String source = AccountManager.instance().isEmbUser() ? AppConstants.SOURCE_EMB : AppConstants.SOURCE_BUYER;

        public static ExposeParams create() {
            ExposeParams param = new ExposeParams();
            param.deviceId = DeviceIdentifier.getDeviceId();
            // uid stays "" unless the user is logged in with a passport and a base user exists.
            if (AccountManager.instance().isPassportLogin() && AccountManager.instance().getBaseUser() != null) {
                param.uid = AccountManager.instance().getBaseUser().getId();
            }
            // Holds the Integer 5 or 4 rather than a String, which is why the field is typed
            // Object.
            param.fromSource = AccountManager.instance().isEmbUser() ? 5 : 4;
            param.platform = "android";
            param.version = MessageUtils.getVersionName(AppContext.get());
            param.channel = ChannelReader.readChannel(AppContext.get());
            return param;
        }

        public static String buildUrl(ExposeParams params, List<TrackingEvent> trackingEvents, String source) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.put("uid", params.uid);
            paramBuilder.put("deviceId", params.deviceId);
            paramBuilder.put("fromsource", params.fromSource);
            paramBuilder.put("platform", params.platform);
            paramBuilder.put("version", params.version);
            paramBuilder.put("channel", params.channel);

            // The first event alone supplies the position, refer, iaid, skid and listversion
            // values for the whole request. A null first element returns "" instead of a URL.
            TrackingEvent item = trackingEvents.get(0);
            if (item == null) return "";
            paramBuilder.put("source", params.source);
            paramBuilder.put("pid", AccountManager.instance().getPid());
            paramBuilder.put("pos_type", item.posType);
            paramBuilder.put("pos_value", item.posValue);
            paramBuilder.put("refer", item.refer);
            paramBuilder.put("iaid", item.iaid);
            paramBuilder.put("skid", item.skid);
            paramBuilder.put("listversion", item.listVersion);

            // Null entries are skipped and the trailing comma is removed, so events A and B become
            // "[A,B]", each written through its toString.
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (TrackingEvent event : trackingEvents) {
                if (event == null) continue;
                sb.append(event.toString()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]");
            paramBuilder.put("deals", sb.toString());
            return paramBuilder.build(source);
        }
    }
}
