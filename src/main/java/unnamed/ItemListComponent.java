package unnamed;

/**
 * The message list's component: gives a MsgListFragment its presenter and adapter.
 */
public interface ItemListComponent {
    /**
     * Fills the fragment's presenter and adapter fields. Call it before they are used.
     */
    void inject(MsgListFragment t);
}
