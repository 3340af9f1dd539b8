package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class User(
    val user: Int,
    val display_name: String,
    val email: String,
    val avatar: ImageSet,
    val is_wechat: Boolean
) : JsonModel, b_2 {
    companion object {
        /**
         * CREATOR is built from User's own class, never shared between models.
         */
        @JvmField val CREATOR = b_2.a_2(User::class.java)
    }
}
