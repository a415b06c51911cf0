package unnamed

/**
 * Read once when this file initialises; later changes to the holder are not seen here.
 */
val defaultDispatcher: CoroutineDispatcher = DefaultDispatcherHolder.dispatcher
