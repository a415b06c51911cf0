package unnamed;

/**
 * Sets a MsgListFragment's injected fields: its adapter (injectPresenter) and its presenter
 * (injectSource).
 */
public final class ItemListPageInjector {

    public static void injectPresenter(MsgListFragment instance, MsgAdapter adapter) {
        instance.adapter = adapter;
    }

    /**
     * These are plain field writes, with no check for null or for an earlier value.
     */
    public static void injectSource(MsgListFragment instance, ItemListSource presenter) {
        instance.presenter = presenter;
    }
}
