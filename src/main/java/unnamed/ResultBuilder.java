package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the key/value pairs of a JS-bridge callback payload; JsonUtil.toJson writes them out.
 */
public class ResultBuilder {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public ResultBuilder put(String key, Object value) {
        // A repeated key replaces the value but keeps its first position.
        values.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        // The live map, not a copy.
        return values;
    }
}
