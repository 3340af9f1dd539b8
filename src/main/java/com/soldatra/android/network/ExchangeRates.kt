/*
 * Stores one exchange rate as text in a KeyValueStore and reads it back as a Float.
 */
package com.soldatra.android.network

import android.content.Context
import com.soldatra.android.auth.session.KeyValueStore
import org.json.JSONObject

/**
 * Keeps the AUD exchange rate that SplashActivity fetches, for the order totals in RMB.
 */
class ExchangeRates(private val store: KeyValueStore) {

  fun cacheData(json: JSONObject) {
    store.setString(RATE_TO_RMB, json.optString(RATE_TO_RMB))
  }

  /**
   * A stored value that is absent or cannot be parsed yields 0f instead of an exception, so
   * callers must allow for a zero rate.
   */
  fun getRateToRmb(context: Context): Float = store.getString(RATE_TO_RMB)?.toFloatOrNull() ?: 0f

  private companion object {
    const val RATE_TO_RMB = "rate_to_rmb"
  }
}
