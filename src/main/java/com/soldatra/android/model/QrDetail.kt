package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class QrDetail(
    val qr_hash: String,
    val site_hash: String
): JsonModel, b_2 {
    companion object {
        /**
         * JvmField makes CREATOR a static field rather than a getter.
         */
        @JvmField
        val CREATOR = b_2.a_2(QrDetail::class.java)
    }
}
