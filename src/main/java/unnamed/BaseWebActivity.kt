package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Base of the screens that host a web page with their own web clients: a coroutine scope on the
 * main thread, cancelled with the screen, and the screen's context for those clients.
 */
open class BaseWebActivity : BaseActivity(), CoroutineScope {
    /**
     * A SupervisorJob means one failing child does not cancel the others or the scope.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    val hostContext: Context
        get() = this

    override fun onDestroy() {
        super.onDestroy()
        // Once cancelled, coroutines launched later on this scope do not run.
        job.cancel()
    }
}
