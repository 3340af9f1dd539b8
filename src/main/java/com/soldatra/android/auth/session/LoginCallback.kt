/*
 * Passes the login screen's result back to the code that started it. Each instance gets a random
 * request id, and startLogin puts it in the launch intent. onActivityResult calls onLoginSuccess
 * or onLoginCancelled only for request code 0x03E9 and a result intent carrying that same id.
 */
package com.soldatra.android.auth.session

import android.app.Activity
import android.content.Intent
import java.util.UUID

abstract class LoginCallback {

  abstract fun onLoginSuccess()

  abstract fun onLoginCancelled()

  private val requestId: String = UUID.randomUUID().toString()

  fun getRequestId(): String = requestId

  fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    intent: Intent?
  ) {
    if (requestCode == 0x03E9) {
      // Only react to results of the login that was started with this callback.
      intent?.getStringExtra("callbackUUID")
        ?.let { uuid ->
          if (uuid == requestId) {
            if (resultCode == Activity.RESULT_OK) {
              onLoginSuccess()
            } else {
              onLoginCancelled()
            }
          }
        }
    }
  }
}
