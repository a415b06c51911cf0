package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the list items seen on screen until they are taken for reporting.
 */
public class ExposeManager {
    private static final ExposeManager INSTANCE = new ExposeManager();

    public final List<ExposeBean> items = new ArrayList<>();

    public static ExposeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(ExposeBean bean) {
        items.add(bean);
    }
}
