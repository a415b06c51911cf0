package unnamed;

/**
 * The presenter behind a load screen (BaseLoadActivity, BaseLoadFragment): the screen releases it
 * through onDestroy.
 */
public interface DataSource extends BasePresenter {
}
