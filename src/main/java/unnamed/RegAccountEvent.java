/*
 * Holds a registration account and its type as a stat event, and writes both into the event's JSON
 * parameters.
 */
package unnamed;

import android.content.Context;

import com.tencent.stat.StatConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RegAccountEvent extends BaseStatEvent {

    public String accountType = "";

    public String account = "";

    public RegAccountEvent(Context context, int eventId, String account, StatConfig.AccountType accountType) {
        super(context, eventId, null);
        String accountTypeStr = "";
        // Maps the account type enum to a lowercase string; an unlisted value leaves the type
        // empty, and a null accountType throws a NullPointerException at this switch.
        switch (accountType) {
            case QQ:
                accountTypeStr = "qq";
                break;
            case WX:
                accountTypeStr = "wx";
                break;
            case MOBILE:
                accountTypeStr = "mobile";
                break;
            case MAIL:
                accountTypeStr = "mail";
                break;
            case ELSE:
                accountTypeStr = "else";
                break;
            default:
                break;
        }
        this.accountType = accountTypeStr;
        this.account = account;
    }

    @Override
    public int hashCode() {
        // The hash is taken from toString, while equals below compares identity only.
        return this.toString().hashCode();
    }

    @Override
    public StatEventType getEventType() {
        return StatEventType.REG_ACCOUNT;
    }

    @Override
    public boolean appendParams(JSONObject jsonParam) throws JSONException {
        // The user agent goes at the top level, while account and type go into a nested "reg"
        // object.
        JsonUtil.jsonPut(jsonParam, "ua", StatUtil.getUserAgent(context));

        JSONObject raObj = new JSONObject();
        JsonUtil.jsonPut(raObj, "acct", this.account);
        JsonUtil.jsonPut(raObj, "type", this.accountType);

        jsonParam.put("reg", raObj);

        // Always reports that the parameters were added.
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            return (this == obj);
        }
    }
}
