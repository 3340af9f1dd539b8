/*
 * Logs the network type through Logger on every connectivity change. It changes no state and
 * ignores the intent.
 */
package com.soldatra.android.injection.module

import android.content.Intent
import com.soldatra.android.api.ConnectivityMonitor

internal class NetworkStatusListener : ConnectivityMonitor.ConnectivityListener {

  override fun onNetworkChanged(networkType: Int, intent: Intent?) {
    com.orhanobut.logger.Logger.d("networkStatus = $networkType")
  }
}
