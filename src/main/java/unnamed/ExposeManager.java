package unnamed;

import com.garlavik.cd.statistic.expose.ConvertLinkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the statistics events until they are taken for reporting: list items seen on screen,
 * page-flow events and converted links. Nothing takes them yet: the reporting side
 * (TrackingEvent for EventBatchThread/ExposeReporter) is not written, so flush keeps them queued.
 */
public class ExposeManager {
    private static final ExposeManager INSTANCE = new ExposeManager();

    public final List<ExposeBean> items = new ArrayList<>();
    public final List<com.garlavik.cd.statistic.expose.ExposeBean> pageEvents = new ArrayList<>();
    public final List<ConvertLinkBean> convertLinks = new ArrayList<>();

    public static ExposeManager getInstance() {
        return INSTANCE;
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
    }
}
