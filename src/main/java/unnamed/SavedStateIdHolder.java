package unnamed;

/**
 * Holds the resource id of the view tree saved-state registry owner tag.
 */
public final class SavedStateIdHolder {

    /**
     * Fixed resource id used as the view tag key for the saved-state registry owner.
     */
    public static final int view_tree_saved_state_registry_owner;

    static {
        view_tree_saved_state_registry_owner = 2131297390;
    }
}
