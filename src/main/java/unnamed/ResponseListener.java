package unnamed;

/**
 * Marker type that fixes DealView to ItemListSource and adds no methods.
 */
public interface ResponseListener extends DealView<ItemListSource> {
}
