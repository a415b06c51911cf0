/*
 * A Runnable base holding a submission time and a Schedulable context, defaulting to 0 and
 * NonBlocking.
 */
package unnamed

internal abstract class TimedTask constructor(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: Schedulable
) : Runnable {
    constructor() : this(0L, NonBlocking)
}
