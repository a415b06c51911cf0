/*
 * Runtime permission helpers built on AndPermission. The object forwards quick checks to one
 * shared PermissionChecker and offers two builders. Request asks at once for phone state plus the
 * storage group, with optional rationale and settings dialogs. PermissionRequest asks for any
 * permissions and skips the system prompt when all are already held. When permissions are denied,
 * it shows a dialog that either asks again or opens system settings. Results reach callers through
 * Callback objects set on the builders.
 */
package unnamed

import com.telvodor.tiaotiaoandroid.R
import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

object PermissionHelper {
    private val helper = PermissionChecker()

    @JvmStatic
    fun hasPhoneStatePermission(context: Context): Boolean {
        return helper.hasPhoneStatePermission(context)
    }

    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean {
        return helper.hasStoragePermission(context)
    }

    @JvmStatic
    fun newRequest(context: Context): PermissionRequest {
        return helper.newRequest(context)
    }

    /**
     * The permissions the app asks for at start: the phone state and storage.
     */
    @JvmStatic
    fun hasPermissions(context: Context): Boolean {
        return helper.hasPhoneStatePermission(context) && helper.hasStoragePermission(context)
    }

    @JvmStatic
    fun request(activity: Activity): Request {
        return Request(activity)
    }

    @JvmStatic
    fun openSettings(activity: Activity) {
        // 666 is the request code passed to the settings screen; PermissionRequest.goToSettings
        // uses the same one.
        AndPermission.with(activity).runtime().setting().start(666)
    }

    /**
     * Asks for the start permissions. With the rationale on, a denied permission the system can
     * still ask for is explained first; with the setting tip on, a permanent denial offers the
     * settings screen. Either way the denied callback gets the denied permissions.
     */
    class Request(private val activity: Activity) {
        /**
         * Both flags start off, so a bare start() only shows the system prompt and forwards its
         * result.
         */
        private var rationale = false
        private var settingTip = false
        private var granted: Callback<List<String>>? = null
        private var denied: Callback<List<String>>? = null

        fun setRationale(rationale: Boolean) = apply { this.rationale = rationale }
        fun setSettingTip(settingTip: Boolean) = apply { this.settingTip = settingTip }
        fun onGranted(action: Callback<List<String>>) = apply { granted = action }
        fun onDenied(action: Callback<List<String>>) = apply { denied = action }

        fun start() {
            AndPermission.with(activity)
                    .runtime()
                    .permission(arrayOf(Manifest.permission.READ_PHONE_STATE, *Permission.Group.STORAGE))
                    .rationale { context, permissions, executor ->
                        if (!rationale) {
                            executor.execute()
                            return@rationale
                        }
                        val deniedText = Permission.transformText(context, permissions)
                        PermissionDialog.Builder(context)
                                .apply {
                                    setMessage(context.getString(R.string.message_permission_rationale, TextUtils.join(",", deniedText)))
                                    // Allow resumes the pending request and cancel stops it.
                                    setAllowClickListener(View.OnClickListener { executor.execute() })
                                    setCancelClickListener(View.OnClickListener { executor.cancel() })
                                }.show()
                    }
                    .onGranted { granted?.onResult(it) }
                    .onDenied {
                        // The settings dialog appears only when the tip is on and at least one
                        // permission can no longer be asked for. The denied callback below runs
                        // right away either way, without waiting for the dialog.
                        if (settingTip && AndPermission.hasAlwaysDeniedPermission(activity, it)) {
                            val deniedText = Permission.transformText(activity, it)
                            PermissionDialog.Builder(activity)
                                    .apply {
                                        setSettingMode(true)
                                        setMessage(activity.getString(R.string.message_permission_rationale_to_setting, TextUtils.join(",", deniedText)))
                                        setAllowClickListener(View.OnClickListener { openSettings(activity) })
                                    }.show()
                        }
                        denied?.onResult(it)
                    }
                    .start()
        }
    }

    class PermissionRequest(private val context: Context) {
        /**
         * onGranted receives whatever was granted, even partially. onAllGranted, set through
         * onGrantedLambda, fires only when the whole request succeeded.
         */
        private var onGranted: Callback<List<String>>? = null
        private var onAllGranted: Callback<List<String>>? = null
        private var onDenied: Callback<List<String>>? = null
        /**
         * Defaults to true, so a cancelled denial dialog shows a toast unless this is turned off.
         */
        private var showToast: Boolean = true
        /**
         * On full success onAllGranted runs before onGranted, and both receive the same list.
         */
        private fun notifyGranted(permissions: List<String>) {
            onAllGranted?.onResult(permissions)
            onGranted?.onResult(permissions)
        }

        /**
         * Called when the user cancels a denial dialog. For a request of A, B and C with B denied,
         * onGranted gets A and C, onDenied gets B, and a toast names B.
         */
        private fun notifyResult(denied: List<String>, permissions: List<String>) {
            onGranted?.onResult(permissions - denied)
            onDenied?.onResult(denied)
            showDeniedToast(denied)
        }

        /**
         * Keeps the input order; an empty input gives an empty list.
         */
        private fun filterDenied(context: Context, permissions: List<String>): List<String> {
            val denied = mutableListOf<String>()
            for (permission in permissions) {
                if (!AndPermission.hasPermissions(context, permission)) {
                    denied.add(permission)
                }
            }
            return denied
        }

        private fun goToSettings(permissions: List<String>) {
            AndPermission.with(context).runtime().setting().start(666)
        }

        fun onGrantedCallback(action: Callback<List<String>>): PermissionRequest {
            this.onGranted = action
            return this
        }

        fun onDeniedCallback(action: Callback<List<String>>): PermissionRequest {
            this.onDenied = action
            return this
        }

        fun onGrantedLambda(action: (List<String>) -> Unit): PermissionRequest {
            this.onAllGranted = LambdaCallback(action)
            return this
        }

        /**
         * If every permission is already held, the callbacks fire at once without a prompt.
         * Otherwise the whole list goes to the system, not only the missing permissions. An empty
         * call counts as all granted.
         */
        fun request(vararg permissions: String) {
            val list = permissions.toList()
            val filterDenied = filterDenied(context, list)
            if (filterDenied.isEmpty()) {
                notifyGranted(list)
            } else {
                requestPermissions(list)
            }
        }

        fun requestCamera() {
            request(*Permission.Group.CAMERA)
        }

        fun requestGroups(vararg permissions: Array<String>) {
            // Flattens the groups, in order, into one request; duplicates across groups are kept.
            val list = mutableListOf<String>().apply {
                for (array in permissions) {
                    for (permission in array) {
                        add(permission)
                    }
                }
            }
            request(*list.toTypedArray())
        }

        private fun requestPermissions(permissions: List<String>) {
            AndPermission.with(context)
                    .runtime()
                    .permission(permissions.toTypedArray())
                    .onGranted {
                        notifyGranted(it)
                    }.onDenied {
                        // A denial of phone state alone gets its own dialog; any other mix of
                        // denials goes to the general rationale.
                        if (it.size == 1 && it[0] == Manifest.permission.READ_PHONE_STATE) {
                            showPhoneStateRationale(it, permissions)
                        } else {
                            showRationale(it, permissions)
                        }
                    }.start()
        }

        fun requestPhoneState() {
            request(Manifest.permission.READ_PHONE_STATE)
        }

        fun requestStorage() {
            request(*Permission.Group.STORAGE)
        }

        fun withSettings(enabled: Boolean): PermissionRequest {
            return this
        }

        fun showToastEnabled(enabled: Boolean): PermissionRequest {
            this.showToast = enabled
            return this
        }

        private fun showDeniedToast(denied: List<String>) {
            if (showToast) {
                val text = helper.getDeniedMessage(context, denied)
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
        }

        private fun showRationale(deniedWithRationale: List<String>, permissions: List<String>) {
            // Nothing is shown for a finishing activity, and no callback runs in that case either.
            if (context is Activity && context.isFinishing) {
                return
            }
            val denied = deniedWithRationale
            // True while every denied permission can still be asked for; a single permanent denial
            // switches the dialog to settings mode.
            val showRationale = !AndPermission.hasAlwaysDeniedPermission(context, deniedWithRationale)
            val deniedText = Permission.transformText(context, deniedWithRationale)
            val rationale = if (showRationale) {
                context.getString(R.string.message_permission_rationale, TextUtils.join(",", deniedText))
            } else {
                context.getString(R.string.message_permission_rationale_to_setting, TextUtils.join(",", deniedText))
            }
            PermissionDialog.Builder(context)
                    .apply {
                        setSettingMode(!showRationale)
                        setMessage(rationale)
                        // Allow either asks again with the full original list, starting this flow
                        // over, or opens settings. Neither path calls notifyResult, so the
                        // callbacks fire only from cancel or from a later success.
                        setAllowClickListener(View.OnClickListener {
                            if (showRationale) {
                                requestPermissions(permissions)
                            } else {
                                goToSettings(permissions)
                            }
                        })
                        setCancelClickListener(View.OnClickListener {
                            notifyResult(denied, permissions)
                        })
                    }.show()
        }

        private fun showPhoneStateRationale(deniedWithRationale: List<String>, permissions: List<String>) {
            if (context is Activity && context.isFinishing) {
                return
            }
            val denied = deniedWithRationale
            val showRationale = !AndPermission.hasAlwaysDeniedPermission(context, deniedWithRationale)
            // While phone state can still be asked for, a non-cancelable one-button
            // PhoneStateDialog leads straight back to the request.
            if (showRationale) {
                PhoneStateDialog.PhoneStateDialogBuilder(context)
                        .apply {
                            setClickListener(View.OnClickListener {
                                requestPermissions(permissions)
                            })
                        }.show()
            } else {
                // Once phone state is permanently denied, a single-button settings dialog is shown
                // instead; setSettingMode always receives true on this branch.
                val rationale = context.getString(R.string.permission_rationale_phone_state_to_setting)
                PermissionDialog.Builder(context)
                        .apply {
                            setSingleButton(true)
                            setSettingMode(!showRationale)
                            setMessage(rationale)
                            setAllowClickListener(View.OnClickListener {
                                goToSettings(permissions)
                            })
                            setCancelClickListener(View.OnClickListener {
                                notifyResult(denied, permissions)
                            })
                        }.show()
            }
        }
    }

    /**
     * Adapts a plain Kotlin lambda to Callback for onGrantedLambda.
     */
    class LambdaCallback(private val action: (List<String>) -> Unit) : Callback<List<String>> {
        override fun onResult(result: List<String>) {
            action.invoke(result)
        }

    }

    /**
     * Contravariant in T, so a Callback of a supertype can stand in for Callback<List<String>>.
     */
    fun interface Callback<in T> {
        fun onResult(result: T)
    }

    class PermissionChecker {
        fun hasPhoneStatePermission(context: Context): Boolean {
            return AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)
        }

        fun hasStoragePermission(context: Context): Boolean {
            // Checks the whole storage group in one call.
            return AndPermission.hasPermissions(context, Permission.Group.STORAGE)
        }

        /**
         * Turns permission names into readable labels and joins them with commas inside the
         * no_permission_concat_str message.
         */
        fun getDeniedMessage(context: Context, permissions: List<String>): String {
            val text = Permission.transformText(context, permissions)
            return context.getString(R.string.no_permission_concat_str, TextUtils.join(",", text))
        }
        fun newRequest(context: Context): PermissionRequest {
            return PermissionRequest(context)
        }
    }
}
