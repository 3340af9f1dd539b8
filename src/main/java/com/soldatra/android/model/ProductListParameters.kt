/*
 * Parcelable JSON model that identifies a product list by its integer id and site hash, with an
 * optional language that may be null.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class ProductListParameters (
    val productListId: Int,
    val siteHash: String,
    val lang: String?
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(ProductListParameters::class.java)
    }
}
