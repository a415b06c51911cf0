package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device and user fields the H5 asks for, in order; build() writes them as one JSON object whose
 * "native_log" value is already JSON. build(source) writes them instead as the query of a request to
 * source, a path on the app's server (the exposure report).
 */
public class ParamBuilder {
    /**
     * Insertion order is kept, and a repeated key is added again rather than replaced.
     */
    public final List<LogEntry> entries = new ArrayList<>();

    public ParamBuilder putString(String key, String value) {
        entries.add(new LogEntry(key, value));
        return this;
    }

    public ParamBuilder putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    /** A null value (no pid yet, say) is put as empty. */
    public ParamBuilder put(String key, Object value) {
        return putString(key, value == null ? "" : String.valueOf(value));
    }

    /** For example source "/api/stat/expose" and uid "7" give "/api/stat/expose?uid=7". */
    public String build(String source) {
        Uri.Builder builder = Uri.parse(source).buildUpon();
        for (LogEntry entry : entries) {
            // appendQueryParameter encodes key and value, so a value with "&" or spaces stays one
            // field; an empty value gives "key=".
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public String build() {
        return JsonUtils.toJsonWithNativeLog(entries);
    }
}
