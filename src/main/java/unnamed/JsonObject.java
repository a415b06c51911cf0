/*
 * Wraps an org.json JSONObject behind getters that never throw. String, int and boolean reads use
 * the opt methods and fall back to their defaults. Object and array reads wrap the nested value in
 * JsonObject or JsonArray, or give null when the key holds something else. put unwraps these
 * wrappers before storing, so nested values stay plain org.json types and serialize through
 * toString.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json's JSONObject without checked exceptions: a malformed text throws IllegalArgumentException;
 * a getter for an absent key answers null, 0 or false.
 */
public class JsonObject {
    /**
     * Wrappers made by getJsonObject hold the nested JSONObject itself, so a put through them also
     * changes this object.
     */
    public final JSONObject json;

    public JsonObject() {
        this(new JSONObject());
    }

    public JsonObject(JSONObject json) {
        this.json = json;
    }

    public JsonObject(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public String getString(String key) {
        // A missing key or JSON null gives null; any other value comes back as text, so 5 gives
        // "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    public String optString(String key) {
        // Unlike getString, a missing key gives an empty string and JSON null gives the text
        // "null".
        return json.optString(key);
    }

    public int getInt(String key) {
        // Numeric strings are coerced, so "7" gives 7 and 3.9 gives 3; missing or non-numeric
        // values give 0.
        return json.optInt(key);
    }

    public boolean getBoolean(String key) {
        // The string "true" in any case also gives true; everything else gives false.
        return json.optBoolean(key);
    }

    /** The raw value: a JSONObject, JSONArray, String, Number or Boolean; null if absent. */
    public Object getElement(String key) {
        return json.opt(key);
    }

    public JsonObject getJsonObject(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new JsonObject(value);
    }

    public JsonObject optJsonObject(String key) {
        return getJsonObject(key);
    }

    public JsonObject getObject(String key) {
        return getJsonObject(key);
    }

    public JsonArray getJsonArray(String key) {
        JSONArray value = json.optJSONArray(key);
        return value == null ? null : new JsonArray(value);
    }

    public JsonArray getArray(String key) {
        return getJsonArray(key);
    }

    public JsonArray optArray(String key) {
        return getJsonArray(key);
    }

    public JsonObject put(String key, Object value) {
        try {
            if (value instanceof JsonObject) {
                value = ((JsonObject) value).json;
            } else if (value instanceof JsonArray) {
                value = ((JsonArray) value).json;
            }
            // A null value removes the key, as JSONObject.put does.
            json.put(key, value);
        } catch (JSONException e) {
            // Reached for a null key or a non-finite number such as NaN.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
