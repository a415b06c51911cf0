package unnamed

import java.util.concurrent.CancellationException

/**
 * Subclass of [CancellationException] that is thrown by the job when it gets cancelled.
 * It carries a reference to the cancelled [job] as a debugging aid.
 */
public class JobCancellationException(
    message: String,
    cause: Throwable?,
    /**
     * The job that was cancelled.
     */
    @JvmField
    public val job: Job
) : CancellationException(message), CopyableThrowable<JobCancellationException> {
    init {
        // A null cause leaves the cause unset.
        if (cause != null) initCause(cause)
    }

    /**
     * Equality uses message, job and cause, and hashCode combines the same three fields.
     */
    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException &&
                other.message == message &&
                other.job == job &&
                other.cause == cause

    override fun hashCode(): Int =
        (message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    // The stack trace is only recorded in debug mode
    override fun fillInStackTrace(): Throwable = if (DebugFlags.isDebugMode()) {
        // Throwable's constructor calls this method, so the debug flag is read when the exception
        // is created.
        super.fillInStackTrace()
    } else {
        // Outside debug mode the exception has an empty stack trace, which keeps creation cheap.
        stackTrace = emptyArray<StackTraceElement>()
        this
    }

    override fun createCopy(): JobCancellationException? = if (DebugFlags.isDebugMode()) {
        // The copy keeps this exception as its cause. Outside debug mode no copy is made.
        JobCancellationException(message!!, this, job)
    } else {
        null
    }

    override fun toString(): String = super.toString() + "; job=$job"
}
