package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The device and user fields the H5 asks for, in order; build() writes them as one JSON object whose
 * "native_log" value is already JSON.
 */
public class ParamBuilder {
    public final List<LogEntry> entries = new ArrayList<>();

    public ParamBuilder putString(String key, String value) {
        entries.add(new LogEntry(key, value));
        return this;
    }

    public ParamBuilder putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    public String build() {
        return JsonUtils.toJsonWithNativeLog(entries);
    }
}
