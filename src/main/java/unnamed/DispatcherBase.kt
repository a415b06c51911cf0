package unnamed

/**
 * The state of a request whose result a screen observes: Unconfined while it runs, then Success
 * with the parsed data or Failure with its error. Not sealed: callers handle only the states they
 * need.
 */
abstract class DispatcherBase<out T>

class Success<out T>(val data: T) : DispatcherBase<T>() {
    /**
     * Another name for data.
     */
    val value: T get() = data
}

/**
 * data can carry a value with the error; when left out it is null.
 */
class Failure<out T>(val exception: Throwable?, val data: T? = null) : DispatcherBase<T>()

/** The request is still running. */
class Unconfined<out T> : DispatcherBase<T>()
