package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * next and previous are nullable; results is a non-null list.
 */
data class OrderPager(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<OrderHistoryDetails>
) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(OrderPager::class.java)
    }
}
