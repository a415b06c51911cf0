package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Request fields in the order they were put (JsonUtils.toJsonString writes them as JSON).
 */
public class RequestParams {
    public final List<LogEntry> entries = new ArrayList<>();

    public RequestParams put(String key, String value) {
        // Duplicate keys are kept as separate entries, in the order they were put.
        entries.add(new LogEntry(key, value));
        return this;
    }

    public List<LogEntry> toList() {
        // The live list, not a copy.
        return entries;
    }
}
