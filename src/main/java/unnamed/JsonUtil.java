package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON helpers of the JS bridge: a map as JSON text, and one value read from JSON text (null, 0 or
 * false when the text is malformed or lacks the key).
 */
public class JsonUtil {

    public static String toJson(Map<String, Object> map) {
        // Nested maps and collections are wrapped, so they come out as JSON objects and arrays.
        return new JSONObject(map).toString();
    }

    public static String getString(String json, String key) {
        try {
            // Null or malformed text, an absent key and a JSON null all give null.
            return new JsonObject(json).getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getInt(String json, String key) {
        try {
            // A real 0 and a failure both give 0, so callers cannot tell them apart.
            return new JsonObject(json).getInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean getBoolean(String json, String key) {
        try {
            return new JsonObject(json).getBoolean(key);
        } catch (Exception e) {
            return false;
        }
    }
}
