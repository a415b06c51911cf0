package unnamed

/**
 * Holds the completion; all other behaviour comes from AbstractContinuationBase.
 */
public open class ContinuationBase(public val completion: Continuation<Any?>?) : AbstractContinuationBase() {
}
