package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class PasswordUpdate(
    val code: Int,
    val data: String
): JsonModel, b_2 {
    companion object {
        /**
         * JvmField makes CREATOR a plain static field, not a companion getter.
         */
        @JvmField
        val CREATOR = b_2.a_2(PasswordUpdate::class.java)
    }
}
