package com.soldatra.android.auth.session

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * Sent to the login screen as the "loginConfig" intent extra.
 */
data class UserLoginConfig(
  val hasSkipButton: Boolean = true
) : JsonModel, b_2 {

  companion object {

    @Suppress("unused")
    @JvmField
    val CREATOR: b_2.a_2<UserLoginConfig> = b_2.a_2(UserLoginConfig::class.java)
  }
}
