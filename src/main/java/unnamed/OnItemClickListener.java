package unnamed;

/**
 * Told which item of a list was tapped, and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
