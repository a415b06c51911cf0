/*
 * Declares a BaseChannel that sends values through a CoroutineDispatcherBase and accepts a
 * Throwable handler.
 */
package unnamed

interface ChannelSender<T> : BaseChannel<T> {

    fun send(coroutineScopeBase: CoroutineDispatcherBase, value: T)

    fun setErrorHandler(handler: (Throwable) -> Unit)
}
