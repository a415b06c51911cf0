package unnamed;

/**
 * Told by a pager's pages how far their content has scrolled.
 */
public interface PagerListener {
    void onPagerScrolled(int position, int offset);

    void onPagerReset();
}
