package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class ProductListParameters (
    val productListId: Int,
    val siteHash: String,
    val lang: String?
): JsonModel, b_2 {
    companion object {
        /**
         * JvmField puts CREATOR on the class as a static field.
         */
        @JvmField
        val CREATOR = b_2.a_2(ProductListParameters::class.java)
    }
}
