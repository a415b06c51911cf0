package unnamed

import kotlin.coroutines.Continuation

// Hooks around coroutine frames; they pass the continuation through and otherwise do nothing.
fun <T> probeCompletion(completion: Continuation<T>): Continuation<T> {
    // Returns the argument itself and never wraps it.
    return completion
}

fun probeFrameResumed(frame: Continuation<*>) {
}

fun probeFrameSuspended(frame: Continuation<*>) {
}
