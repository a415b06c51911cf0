package unnamed;

/**
 * A message list's own calls: a tapped row (its adapter reports it) and asking again for the
 * page that failed.
 */
public interface ErrorHandler {
    /**
     * item comes as Object; the handler must know the row's model type.
     */
    void onItemClick(Object item, int position);

    void retryLoad();
}
