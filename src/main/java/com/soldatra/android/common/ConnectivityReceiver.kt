/*
 * Holds listeners in a list and, for every broadcast, calls onConnectivityChanged on each
 * regardless of the intent; this class never calls onReset.
 */
package com.soldatra.android.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Tells its listeners of each connectivity broadcast it is registered for.
 */
class ConnectivityReceiver : BroadcastReceiver() {

  private val listeners = mutableListOf<ConnectivityListener>()

  fun addListener(listener: ConnectivityListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: ConnectivityListener) {
    listeners.remove(listener)
  }

  override fun onReceive(context: Context, intent: Intent) {
    // Iterates over a copy, so a listener may add or remove listeners from inside its callback.
    listeners.toList().forEach { it.onConnectivityChanged() }
  }

  interface ConnectivityListener {
    fun onConnectivityChanged()
    fun onReset()
  }
}
