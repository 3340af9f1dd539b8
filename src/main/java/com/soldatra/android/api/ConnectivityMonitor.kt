package com.soldatra.android.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

//Class to handle detecting and switching between offline / online state
class ConnectivityMonitor(private val context: Context) {

	private var listener: ConnectivityListener? = null
	private var registered = false

	private var networkType = CONNECTION_NONE

	/**
	 * Listener callbacks for changes in network connectivity
	 */
	interface ConnectivityListener {
        fun onNetworkChanged(networkType: Int, intent: Intent?)
	}

	/**
	 * Begin listening for changes in network connectivity
	 * @param listener listener that will be fired on network connection state changes
	 */
	fun startListening(listener: ConnectivityListener?) {
		// Unregistering first keeps one receiver registered per monitor when startListening is
		// called again.
		if (registered) {
			// Stop any existing listening
			stopListening()
		}
		try {
			this.listener = listener
			registered = true

			// Get the current network status
			networkType = getConnectionType(context)

			val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
			context.registerReceiver(receiver, filter)
		}
		catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Stop listening for changes in network connectivity
	 */
	fun stopListening() {
		if (!registered) {
			return
		}
		try {
			listener = null
			context.unregisterReceiver(receiver)
		}
		catch (e: Exception) {
			e.printStackTrace()
		}
		finally {
			// This is cleared in finally, so the monitor can be started again even if
			// unregisterReceiver throws.
			registered = false
		}
	}

	val isOnline : Boolean get() {
		return isConnectedType(getCurrentNetworkType())
	}

	// Current network type
	fun getCurrentNetworkType(): Int {
		// This returns the cached value, which only updates while listening or through
		// getNetworkType(true).
		return getNetworkType(false)
	}

	private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			onConnectivityChanged(intent)
		}
	}

	/**
	 * Return the network status
	 * @param refresh if true will refresh the current status before returning it
	 * @return network status
	 */
	fun getNetworkType(refresh: Boolean): Int {
		if (refresh) {
			onConnectivityChanged()
		}
		return networkType
	}

	private fun setNetworkType(newNetworkType: Int) {
		networkType = newNetworkType
		lastNetworkType = networkType
	}

	/**
	 * The listener is called only when the type changes. `intent` is null when triggered by a
	 * refresh.
	 */
	private fun onConnectivityChanged(intent: Intent? = null) {
		// Get the current status
		val newNetworkType = getConnectionType(context)
		if (networkType != newNetworkType) {
			setNetworkType(newNetworkType)
			listener?.onNetworkChanged(newNetworkType, intent)
		}
	}

	companion object {

		/**
		 * All possible network states
		 */
		const val CONNECTION_NONE = 0
		const val CONNECTION_OTHER = 1
		const val CONNECTION_MOBILE = 2
		const val CONNECTION_WIFI = 3

		// The last connection type
		private var lastNetworkType = CONNECTION_NONE

		/**
		 * Returns the current network connectivity type
		 * @param context Application context
		 * @return state of network connectivity
		 */
		fun getConnectionType(context: Context): Int {
			var networkType = CONNECTION_NONE

			val activeNetwork = getActiveNetworkInfo(context)
			// Only a connected network is classified, by its type. A null active network, or one still
			// connecting or dropped, gives CONNECTION_NONE.
			if (activeNetwork != null && activeNetwork.isConnected) {
				if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
					networkType = CONNECTION_WIFI
				}
				else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
					networkType = CONNECTION_MOBILE
				}
				else {
					networkType = CONNECTION_OTHER
				}
			}

			return networkType
		}

		/**
		 * Returns true if network type is one of the connected states
		 * @param networkType Network type returned from [getConnectionType]
		 * @return true is connected to network
		 */
		fun isConnectedType(networkType: Int): Boolean {
			return networkType != CONNECTION_NONE
		}

		fun getActiveNetworkInfo(context: Context): NetworkInfo? {
			// Reading activeNetworkInfo requires the ACCESS_NETWORK_STATE permission.
			val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			return cm.activeNetworkInfo
		}
	}
}
