package unnamed;

/**
 * Preference keys of the search pages.
 */
public class SearchKeys {
    /** The stored JSON of the "worth searching" items. */
    public static final String POPULAR_SEARCH = "popular_search";
}
