/*
 * Wraps an org.json JSONArray so that reads never throw. Index getters use the opt methods and
 * give null for a missing element or one of the wrong type. Only the text constructor fails, with
 * IllegalArgumentException wrapping the JSONException.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json's JSONArray without checked exceptions (see JsonObject).
 */
public class JsonArray {
    public final JSONArray json;

    public JsonArray(JSONArray json) {
        this.json = json;
    }

    public JsonArray(String text) {
        try {
            json = new JSONArray(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int size() {
        return json.length();
    }

    public Object get(int index) {
        return json.opt(index);
    }

    public String getString(int index) {
        // A JSON null or out-of-range index gives null rather than the text "null" that optString
        // alone would give.
        return json.isNull(index) ? null : json.optString(index);
    }

    public JsonObject getJsonObject(int index) {
        JSONObject value = json.optJSONObject(index);
        return value == null ? null : new JsonObject(value);
    }

    public JsonObject getObject(int index) {
        return getJsonObject(index);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
