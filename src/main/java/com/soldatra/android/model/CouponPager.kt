package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * next and previous may be null. results is never null.
 */
data class CouponPager(val next: String?,
                       val previous: String?,
                       val results: List<Coupon>) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(CouponPager::class.java)
    }
}
