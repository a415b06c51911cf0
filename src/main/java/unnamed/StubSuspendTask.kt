/*
 * Implements SuspendTask with an execute that always throws NullPointerException.
 */
package unnamed

class StubSuspendTask : SuspendTask {
    override suspend fun execute(): Unit {
        throw NullPointerException()
    }
}
