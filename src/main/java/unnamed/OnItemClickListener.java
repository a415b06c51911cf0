package unnamed;

/**
 * A tap on one item of a list.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
