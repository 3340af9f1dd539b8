/*
 * Holds one page of Coupon results together with nullable next and previous strings, and is
 * parcelable through its CREATOR.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class CouponPager(val next: String?,
                       val previous: String?,
                       val results: List<Coupon>) : JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(CouponPager::class.java)
    }
}
