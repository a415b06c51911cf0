package unnamed;

/**
 * Base of the presenters that screens create and release: onDestroy stops their pending work.
 */
public interface BasePresenter {

    void onDestroy();
}
