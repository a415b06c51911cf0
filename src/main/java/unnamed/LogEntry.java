package unnamed;

/**
 * One key and its value, in the order it was put (JsonUtils writes a list of them as JSON).
 */
public class LogEntry {
    /**
     * Both fields are final, so an entry never changes after it is made.
     */
    public final String key;
    public final String value;

    public LogEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
