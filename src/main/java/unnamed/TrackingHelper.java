package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Counter log: track() queues a key and value, flush() writes the queued entries to the log
 * and empties the queue.
 */
public class TrackingHelper {
    private static final List<String> pending = new ArrayList<>();

    /**
     * This locks on the class, like flush, so no entry lands between the logging and the clearing.
     */
    public static synchronized void track(Context context, String key, String value) {
        // Entries keep call order and stay queued until the next flush.
        pending.add(key + ":" + value);
    }

    public static synchronized void flush() {
        if (pending.isEmpty()) {
            return;
        }
        // Entries are joined with ';', e.g. "a:1;b:2".
        LogUtil.debug("TrackingHelper", TextUtils.join(";", pending));
        pending.clear();
    }
}
