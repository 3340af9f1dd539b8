/*
 * Holds one flag, register, which is true by default; Java sees its getter as isEnabled.
 */
package com.soldatra.android.auth.session

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

/**
 * Sent to the login screen as the "loginConfig" intent extra.
 */
data class LoginConfig(
  @get:JvmName("isEnabled") val register: Boolean = true
) : JsonModel, PaperParcelable {

  companion object {

    @Suppress("unused")
    @JvmField
    val CREATOR: PaperParcelable.Creator<LoginConfig> = PaperParcelable.Creator(LoginConfig::class.java)
  }
}
