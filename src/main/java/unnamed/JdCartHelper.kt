/*
 * Opens the JD cart page for the given activity through the Kepler SDK's web view service.
 * openCart sits in the companion, so callers need no instance.
 */
package unnamed

import android.app.Activity
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager

class JdCartHelper {
    companion object {
        /**
         * Opens the JD cart through the Kepler SDK.
         */
        fun openCart(activity: Activity) {
            KeplerApiManager.getWebViewService().openCartPage("", activity, object : OpenAppAction {
                override fun onStatus(status: Int) {
                }
            }, 5000)
        }
    }
}
