package unnamed;

/**
 * The presenter type that a BaseFragment holds; a subclass narrows it to its own presenter.
 */
public interface Callback {
}
