/*
 * Small JSON helpers: three readers parse a text with org.json and return false, an empty string
 * or 0 when parsing fails or the key is absent, and two writers build a flat object from LogEntry
 * pairs by string concatenation.
 */
package unnamed;

import java.util.List;
import org.json.JSONObject;

public class JsonUtils {


    public static boolean containsKey(String jsonString, String key) {
        boolean result = false;
        try {
            // Each call parses the whole text again, so reading several keys means several parses.
            JSONObject json = new JSONObject(jsonString);
            // has is true even for a key whose value is JSON null.
            result = json.has(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getStringValue(String jonsString, String key) {
        String result = "";
        try {
            JSONObject json = new JSONObject(jonsString);
            result = json.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getIntValue(String jonsString, String key) {
        int result = 0;
        try {
            JSONObject json = new JSONObject(jonsString);
            result = json.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将log 数据格式转换为 json 字符串
     */
    public static String toJsonString(List<LogEntry> list) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        // A null or empty list gives {}.
        if (list == null || list.isEmpty()) {
            return stringBuilder.append("}").toString();
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LogEntry entry = list.get(i);
            // Keys and values are written between double quotes exactly as their text reads; a
            // null value appears as null inside the quotes.
            stringBuilder.append('\"').append(entry.getKey()).append('\"');
            stringBuilder.append(":");
            stringBuilder.append('\"').append(entry.getValue()).append('\"');
            // The comma goes between entries only, not after the last.
            if (i != size - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.append("}").toString();
    }

    /**
     * 将log 数据格式转换为 json 字符串，native_log 的值不加引号
     */
    public static String toJsonWithNativeLog(List<LogEntry> list) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        if (list == null || list.isEmpty()) {
            return stringBuilder.append("}").toString();
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            LogEntry entry = list.get(i);
            // Example: native_log holding [{"a":1}] is written as "native_log":[{"a":1}], so its
            // value must already be JSON text; every other key is quoted as in toJsonString.
            if ("native_log".equals(entry.getKey())) {
                stringBuilder.append('\"').append(entry.getKey()).append('\"');
                stringBuilder.append(":");
                stringBuilder.append(entry.getValue());
            } else {
                stringBuilder.append('\"').append(entry.getKey()).append('\"');
                stringBuilder.append(":");
                stringBuilder.append('\"').append(entry.getValue()).append('\"');
            }
            if (i != size - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.append("}").toString();
    }
}
