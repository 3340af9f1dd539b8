/*
 * Routes Loggable messages to the orhanobut Logger, at debug level for logMessage and error level
 * for logError, turning each message into text with toString.
 */
package com.soldatra.android.common

import com.orhanobut.logger.Logger

fun Loggable.logMessage(message: Any?) {
  Logger.d(message?.toString() ?: "null")
}

fun Loggable.logError(message: Any?, throwable: Throwable? = null) {
  // A null message is logged as the text "null" and is never dropped.
  val safeMessage = message?.toString() ?: "null"
  if (throwable != null) {
    Logger.e(throwable, safeMessage)
  } else {
    Logger.e(safeMessage)
  }
}
