/*
 * Static entry points that forward to one shared LauncherHelper, so Java callers can reach them
 * through @JvmStatic. The two "for result" methods enqueue work on a JobIntentService subclass,
 * with the request code used as the job id. startService starts a plain service.
 */
package unnamed

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

object ActivityLauncher {
    private val helper = LauncherHelper()

    @JvmStatic
    fun startActivityForResult(context: Context, target: Class<*>, requestCode: Int) {
        helper.startActivityForResult(context, target, requestCode)
    }

    @JvmStatic
    fun startIntentForResult(context: Context, target: Class<*>, requestCode: Int, intent: Intent) {
        helper.startIntentForResult(context, target, requestCode, intent)
    }

    @JvmStatic
    fun startService(context: Context, intent: Intent) {
        helper.startService(context, intent)
    }

    class LauncherHelper {
        fun startActivityForResult(context: Context, target: Class<*>, requestCode: Int) {
            // Builds an explicit intent that names the target class itself, so the same class both
            // receives the work and is named by it.
            JobIntentService.enqueueWork(context, target, requestCode, Intent(context, target))
        }

        fun startIntentForResult(context: Context, target: Class<*>, requestCode: Int, intent: Intent) {
            JobIntentService.enqueueWork(context, target, requestCode, intent)
        }

        fun startService(context: Context, intent: Intent) {
            context.startService(intent)
        }
    }
}
