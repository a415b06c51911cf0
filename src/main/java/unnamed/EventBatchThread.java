package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Single sender thread that sends tracking events to ExposeReporter.sendExpose in batches of at
 * most 6, oldest first.
 */
public class EventBatchThread extends Thread {
    public static EventBatchThread instance;
    /**
     * When set, takeBatch also releases a short batch: full batches go first, and taking the short
     * one that empties the queue clears it.
     */
    public volatile boolean flushPending;
    public final ArrayList<TrackingEvent> queue = new ArrayList<>();

    public EventBatchThread() {
        setName("\u6253\u70b9\u7ebf\u7a0b");
        // The thread starts inside the constructor, so the first getInstance call also starts the
        // sender loop.
        start();
    }

    public static synchronized EventBatchThread getInstance() {
        EventBatchThread eventBatchThread;
        synchronized (EventBatchThread.class) {
            if (instance == null) {
                instance = new EventBatchThread();
            }
            eventBatchThread = instance;
        }
        return eventBatchThread;
    }

    public void enqueue(TrackingEvent trackingEvent) {
        synchronized (this.queue) {
            this.queue.add(trackingEvent);
            // Wake the sender once a full batch of 6 is waiting
            if (this.queue.size() >= 6) {
                this.queue.notify();
            }
        }
    }

    /**
     * Takes up to 6 queued events, or all remaining ones when a flush is pending;
     * returns null when there is nothing to send yet.
     */
    public final List takeBatch() {
        // Example: with 4 events queued this returns null, unless flushPending is set, in which
        // case all 4 are returned.
        if (this.queue.size() < 6 && (!this.flushPending || this.queue.isEmpty())) {
            return null;
        }
        synchronized (this.queue) {
            ArrayList arrayList = new ArrayList();
            if (this.queue.size() < 6) {
                this.flushPending = false;
                arrayList.addAll(this.queue);
                this.queue.clear();
            } else {
                for (int i = 0; i < 6; i++) {
                    // Taking from index 0 keeps events in arrival order.
                    arrayList.add(this.queue.remove(0));
                }
            }
            return arrayList;
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        super.run();
        while (true) {
            List takeBatch = takeBatch();
            if (takeBatch != null) {
                ExposeReporter.sendExpose(takeBatch);
            } else {
                try {
                    synchronized (this.queue) {
                        // enqueue and a flush notify under this lock, so the check is made again
                        // here, where neither can slip in before the wait. After any wakeup the
                        // loop calls takeBatch again before sending.
                        if (this.queue.size() < 6 && (!this.flushPending || this.queue.isEmpty())) this.queue.wait();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop never ends.
                    e.printStackTrace();
                }
            }
        }
    }
}
