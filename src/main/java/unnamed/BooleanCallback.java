package unnamed;

/**
 * Receives a yes/no answer (DealListPresenter.checkPddBinding: whether the user has authorised
 * PDD); what it returns is not used.
 */
public interface BooleanCallback {
    /**
     * A boxed Boolean, so callers may pass null as well as true or false.
     */
    Object invoke(Boolean result);
}
