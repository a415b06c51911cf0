package unnamed;

/**
 * A message list as its ItemListSource drives it: the DealView states, plus the items changed,
 * a further page failed (hideLoading: the footer shows the error) and a page asked for again
 * (retry: the footer loads again).
 */
public interface ResponseListener extends DealView<ItemListSource> {
    void setPresenter(ItemListSource presenter);

    void notifyDataChanged();

    void hideLoading();

    void retry();
}
