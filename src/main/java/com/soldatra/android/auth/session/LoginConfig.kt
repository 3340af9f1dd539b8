package com.soldatra.android.auth.session

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * Sent to the login screen as the "loginConfig" intent extra.
 */
data class LoginConfig(
  @get:JvmName("isEnabled") val register: Boolean = true
) : JsonModel, b_2 {

  companion object {

    @Suppress("unused")
    @JvmField
    val CREATOR: b_2.a_2<LoginConfig> = b_2.a_2(LoginConfig::class.java)
  }
}
