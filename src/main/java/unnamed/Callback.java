package unnamed;

/**
 * Type of the presenter slot in BaseFragment; no member is called through it.
 */
public interface Callback {
}
