/*
 * Periodic sweep over an ExpiringCache's entry map. Each run, while holding the map's lock, it
 * cancels entries older than three seconds through the Dispatcher and removes them. It then posts
 * itself again on the cache's handler after 1.5 seconds until the map is empty.
 */
package unnamed;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

public final class ExpiryTask implements Runnable {
    public final ExpiringCache cache;

    public ExpiryTask(ExpiringCache expiringCache) {
        this.cache = expiringCache;
    }

    // Cancels and drops entries older than three seconds, then reschedules itself while any remain.
    @Override // java.lang.Runnable
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (ExpiringCache.entries(this.cache)) {
            Iterator it = ExpiringCache.entries(this.cache).entrySet().iterator();
            while (it.hasNext()) {
                CacheEntry cacheEntry = (CacheEntry) ((Map.Entry) it.next()).getValue();
                // The comparison is strict: an entry stamped at 10000 ms expires on a run at 13001
                // ms but not at 13000.
                if (currentTimeMillis - cacheEntry.timestamp > 3000L) {
                    try {
                        Dispatcher.get(ExpiringCache.context(this.cache)).cancel(cacheEntry.request.key, cacheEntry.data);
                    } catch (ServiceException e) {
                        Log.w("Unexpected exception", e);
                    }
                    // Removal goes through the iterator, so the map isn't changed behind it, and
                    // still happens when cancel threw.
                    it.remove();
                }
            }
            if (!ExpiringCache.entries(this.cache).isEmpty()) {
                ExpiringCache.handler(this.cache).postDelayed(this, 1500L);
            }
        }
    }
}
