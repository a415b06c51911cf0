package unnamed

/**
 * Declares no members; all behaviour comes from AbstractContinuationBase.
 */
public open class ContinuationBase : AbstractContinuationBase() {
}
