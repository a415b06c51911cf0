package unnamed;

import com.garlavik.cd.statistic.expose.ConvertLinkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the statistics events until they are taken for reporting: list items seen on screen,
 * page-flow events and converted links. There is one manager, Analytics': the lists add their items
 * through getInstance, and Analytics flushes after each page event and when the app is left. flush
 * hands the items to EventBatchThread, which sends them through ExposeReporter; the page-flow events
 * and converted links stay queued (the H5 reads the page-flow events through get_nativeinfo).
 */
public class ExposeManager {
    public final List<ExposeBean> items = new ArrayList<>();
    public final List<com.garlavik.cd.statistic.expose.ExposeBean> pageEvents = new ArrayList<>();
    public final List<ConvertLinkBean> convertLinks = new ArrayList<>();

    public static ExposeManager getInstance() {
        return Analytics.manager;
    }

    public synchronized void add(ExposeBean bean) {
        items.add(bean);
    }

    public synchronized void addExpose(com.garlavik.cd.statistic.expose.ExposeBean bean) {
        pageEvents.add(bean);
    }

    public synchronized void addConvertLink(ConvertLinkBean bean) {
        convertLinks.add(bean);
    }

    public synchronized void flush() {
        // With no items the sender is not woken, and the page events and links are left as they
        // are.
        if (items.isEmpty()) {
            return;
        }
        EventBatchThread sender = EventBatchThread.getInstance();
        for (ExposeBean bean : items) {
            // Items of lists that opt out of exposure are dropped here, yet still cleared below
            // with the rest.
            if (bean.params.isNeedExpose) {
                sender.enqueue(new TrackingEvent(bean));
            }
        }
        items.clear();
        // enqueue wakes the sender only for a full batch of 6; flushPending lets the rest go too.
        sender.flushPending = true;
        // notify needs the queue's monitor; it wakes the sender waiting on that queue.
        synchronized (sender.queue) {
            sender.queue.notify();
        }
    }
}
