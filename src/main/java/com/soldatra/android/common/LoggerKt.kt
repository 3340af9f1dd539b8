package com.soldatra.android.common

import com.d.a.b_2

fun Marker.logMessage(message: Any?) {
  b_2.a(message?.toString() ?: "null")
}

fun Marker.logError(message: Any?, throwable: Throwable? = null) {
  // A null message is logged as the text "null" and is never dropped.
  val safeMessage = message?.toString() ?: "null"
  if (throwable != null) {
    b_2.a(throwable, safeMessage)
  } else {
    b_2.b(safeMessage)
  }
}
