package unnamed

/**
 * Describes the state of the current coroutine.
 */
enum class CoroutineState { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
