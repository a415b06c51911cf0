/*
 * Builds the session-environment stat event. fillEvent writes a first-session marker, the entry
 * type, the config object and an ncts flag into the given JSON, then lets ExtraInfoProvider add
 * its fields. addAppInfo separately puts app info under "app".
 */
package unnamed;

import android.content.Context;

import com.tencent.stat.StatSpecifyReportedInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEnvironmentEvent extends BaseStatEvent {

    /**
     * Static, so it is shared by all instances: only the first fillEvent in the process writes
     * "hs": 1, and every later one omits it.
     */
    public static int firstSessionFlag = 1;
    public JSONObject config = null;

    public ExtraInfoProvider extraInfo;

    public SessionEnvironmentEvent(Context context, int credipInt, JSONObject jsonobject,
                                   StatSpecifyReportedInfo reportedInfo) {
        super(context, credipInt, reportedInfo);
        extraInfo = new ExtraInfoProvider(context);
        config = jsonobject;
    }

    public void addAppInfo(JSONObject json) {
        try {
            json.put("app",StatUtil.getAppInfo(context));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public StatEventType getType() {
        return StatEventType.SESSION_ENV;
    }

    @Override
    public boolean fillEvent(JSONObject json) throws JSONException {
        if (firstSessionFlag == 1) {
            json.put("hs", firstSessionFlag);
            firstSessionFlag = 0;
        }
        if (reportEvent != null) {
            json.put("ut", reportEvent.getEntryType());
        }

        if (config != null) {
            json.put("cfg", config);
        }

        // "ncts" is written only when available; otherwise the key is absent rather than 0.
        if (StatUtil.isNctsAvailable(context)) {
            json.put("ncts", 1);
        }

        extraInfo.fill(json, null);

        // Always reports the event as filled.
        return true;
    }

}
