/*
 * Keeps per-appId push counters in an in-memory list and some string values in the private
 * "mipush_extra" preferences file, behind one process-wide instance from getInstance. Counter
 * methods lock the records list while the preference methods lock the store itself, so the two
 * groups never block each other. Each counter method builds a probe PushRecord holding only the
 * appId and finds the stored entry through the list's contains, remove and equals. Counters are
 * kept only in memory and are lost with the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushStatStore {
    public static volatile PushStatStore instance;
    public List<PushRecord> records;
    public Context context;

    /**
     * Falls back to the passed context only when getApplicationContext returns null.
     */
    public PushStatStore(Context context) {
        this.records = new ArrayList<>();
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Double-checked locking on the volatile field; the context of the first call builds the store
     * and later arguments are ignored.
     */
    public static PushStatStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PushStatStore.class) {
                if (instance == null) {
                    instance = new PushStatStore(context);
                }
            }
        }

        return instance;
    }


    public int getCount(String appId) {
        synchronized (this.records) {
            PushRecord record = new PushRecord();
            record.appId = appId;
            int i;
            if (this.records.contains(record)) {
                Iterator iterator = this.records.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    PushRecord r = (PushRecord) iterator.next();
                    if (r.equals(record)) {
                        i = r.count;
                        return i;
                    }
                }
            }

            // An appId with no entry reports 0.
            i = 0;
            return i;
        }
    }

    public synchronized String getString3(PushKey key) {
        SharedPreferences finalPrefs = this.context.getSharedPreferences("mipush_extra", 0);
        return finalPrefs.getString(key.name(), "");
    }

    public synchronized void putString2(PushKey key, String val) {
        SharedPreferences finalPrefs = this.context.getSharedPreferences("mipush_extra", 0);
        // commit writes synchronously, blocking the caller until the file is saved.
        finalPrefs.edit().putString(key.name(), val).commit();
    }

    public void resetCount(String appId) {
        synchronized (this.records) {
            PushRecord record = new PushRecord();
            record.count = 0;
            record.appId = appId;
            // Removing the matching entry before adding a fresh zero record replaces it rather
            // than adding a second one, and moves it to the end of the list.
            if (this.records.contains(record)) {
                this.records.remove(record);
            }

            this.records.add(record);
        }
    }

    public boolean contains(String appId) {
        synchronized (this.records) {
            PushRecord record = new PushRecord();
            record.appId = appId;
            boolean found;
            if (this.records.contains(record)) {
                found = true;
            } else {
                found = false;
            }

            return found;
        }
    }

    public void incrementCount(String appId) {
        synchronized (this.records) {
            PushRecord record = new PushRecord();
            record.appId = appId;
            if (this.records.contains(record)) {
                Iterator iterator = this.records.iterator();

                while (iterator.hasNext()) {
                    PushRecord r = (PushRecord) iterator.next();
                    if (record.equals(r)) {
                        // Switches to the stored record so its count carries on, e.g. 2 becomes 3;
                        // an unknown appId keeps the probe, which starts at 0 and is added with
                        // count 1.
                        record = r;
                        break;
                    }
                }
            }

            record.count++;
            // Removing and re-adding moves the entry to the end of the list.
            this.records.remove(record);
            this.records.add(record);
        }
    }

    public void remove(String appId) {
        synchronized (this.records) {
            PushRecord record = new PushRecord();
            record.appId = appId;
            if (this.records.contains(record)) {
                this.records.remove(record);
            }

        }
    }
}
