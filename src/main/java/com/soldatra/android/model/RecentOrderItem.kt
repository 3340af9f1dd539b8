/*
 * Carries one recently ordered product, with its count, price fields and image set, as a JsonModel
 * value that can also be written to and read back from a Parcel.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

/**
 * Recently ordered product.
 */
data class RecentOrderItem(
        val count: Int,

        val id: Int,

        var name: String?,

        val image: ImageSet,

        var description: String?,

        val price: String,

        val currency: String,

        val course: String?,

        val productlist_id: Int,

        val src_name: String?,

        val src_description: String?,

        /**
         * If true, actual price of product will be at least what's being displayed
         */
        val price_starting_at: Boolean

) : JsonModel, PaperParcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which Android needs to rebuild
         * instances from a Parcel.
         */
        @JvmField
        val CREATOR = PaperParcelable.Creator(RecentOrderItem::class.java)
    }
}
