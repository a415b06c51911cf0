/*
 * Tracks the network type for as long as the app runs. register stores the current code from
 * NetworkUtil, then registers a receiver for connectivity broadcasts. The receiver re-reads the
 * code and posts an EventNetTypeChange on the default EventBus only when the code differs from the
 * stored one.
 */
package com.garlavik.cd.framework.helper

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.garlavik.cd.framework.model.event.EventNetTypeChange
import org.greenrobot.eventbus.EventBus
import unnamed.NetType
import unnamed.NetworkUtil

object NetTypeMonitorLongLive {

    private var netTypeCode = 0

    fun register(application: Application) {
        netTypeCode = NetworkUtil.getNetworkType(application)
        //注册网络变化监听
        val intentFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // No reference to this receiver is kept, so it stays registered with the application, and
        // each further register call adds another receiver.
        application.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(p0: Context?, intent: Intent?) {
                val action = intent?.action ?: ""
                when (action) {
                    ConnectivityManager.CONNECTIVITY_ACTION -> {
                        val netWorkCode = NetworkUtil.getNetworkType(application)
                        // Example: if the stored code is -101 and the new one is -101, it returns;
                        // if the new one is 3, 3 is stored and Mobile4G is posted.
                        if (netWorkCode == netTypeCode) return
                        netTypeCode = netWorkCode
                        EventBus.getDefault().post(
                            EventNetTypeChange(
                                netTypeCode.toNetType()
                            )
                        )
                    }
                }
            }
        }, intentFilter)
    }

    // Maps the network type code reported by NetworkUtil to a NetType
    private fun Int.toNetType() = when (this) {
        -101 -> NetType.Wifi
        -1 -> NetType.None
        0 -> NetType.Other
        1 -> NetType.Mobile2G
        2 -> NetType.Mobile3G
        3 -> NetType.Mobile4G
        else -> NetType.Other
    }
}
