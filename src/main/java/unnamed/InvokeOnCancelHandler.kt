/*
 * Adapts a plain lambda to JobCancelHandler: calling cancel and invoking the handler directly both
 * pass the cause to that lambda.
 */
package unnamed

class InvokeOnCancelHandler(private val handler: (Throwable?) -> Unit) : JobCancelHandler() {
    override fun cancel(cause: Throwable?) = handler(cause)
    override fun invoke(cause: Throwable?) = cancel(cause)
    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@$hexIdentityHash]"
}
