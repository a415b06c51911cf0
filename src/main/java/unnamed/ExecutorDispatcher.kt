/*
 * Coroutine dispatcher that runs blocks on a CoroutineScheduler built from its pool settings. When
 * the scheduler throws RejectedExecutionException, the work goes to FallbackExecutor instead.
 * Plain, yield and task dispatch each follow that same path.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext

public open class ExecutorDispatcher(
    val corePoolSize: Int,
    val maxPoolSize: Int,
    val idleWorkerKeepAliveNs: Long,
    val schedulerName: String
) : CoroutineDispatcher() {

    /**
     * Fills the pool sizes and name with defaults; the keep-alive is always
     * IDLE_WORKER_KEEP_ALIVE_NS.
     */
    constructor(
        corePoolSize: Int = CORE_POOL_SIZE,
        maxPoolSize: Int = MAX_POOL_SIZE,
        schedulerName: String = "DefaultDispatcher"
    ) : this(corePoolSize, maxPoolSize, IDLE_WORKER_KEEP_ALIVE_NS, schedulerName)

    /**
     * Built once during construction from the primary properties, which are set before this
     * initializer runs.
     */
    private var coroutineScheduler = createScheduler()

    fun createScheduler() =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)


    override fun dispatch(context: CoroutineContext, block: Runnable): Unit = try {
        coroutineScheduler.dispatch(block)
    } catch (e: RejectedExecutionException) {
        FallbackExecutor.dispatch(context, block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable): Unit = try {
        coroutineScheduler.dispatch(block, tailDispatch = true)
    } catch (e: RejectedExecutionException) {
        FallbackExecutor.dispatchYield(context, block)
    }

    fun dispatchTask(block: Runnable, schedulable: Schedulable, tailDispatch: Boolean) {
        try {
            coroutineScheduler.dispatch(block, schedulable, tailDispatch)
        } catch (e: RejectedExecutionException) {
            // On rejection the same scheduler wraps the block as a task, and that task is queued
            // on the fallback.
            FallbackExecutor.enqueue(coroutineScheduler.createTask(block, schedulable))
        }
    }
}
