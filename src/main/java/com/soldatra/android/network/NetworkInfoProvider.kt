/*
 * Turns the active network and the Wi-Fi switch into three string values, ready to be sent as
 * event parameters.
 */
package com.soldatra.android.network

import android.net.ConnectivityManager
import android.net.wifi.WifiManager

/**
 * The values of the "network" analytics event.
 */
object NetworkInfoProvider {

  fun collectNetworkInfo(connectivityManager: ConnectivityManager, wifiManager: WifiManager): Map<String, String> {
    // activeNetworkInfo is null when there is no network. The type is then "none" and connected is
    // "false".
    val info = connectivityManager.activeNetworkInfo
    return mapOf(
        "networkType" to (info?.typeName ?: "none"),
        "connected" to (info?.isConnected ?: false).toString(),
        "wifiEnabled" to wifiManager.isWifiEnabled.toString())
  }
}
