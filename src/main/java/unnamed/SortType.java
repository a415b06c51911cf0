package unnamed;

/**
 * Sort orders of a deal list; the ordinal is the backend's sort_type (0 default, 1 by sales, 2 by
 * price rising, 3 by price falling).
 */
public enum SortType {
    /**
     * Keep this order: the ordinal is sent as sort_type.
     */
    Defaults,
    Sale,
    PriceUp,
    PriceDown,
    News
}
