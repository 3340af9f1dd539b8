package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * orders is non-null, but it may be empty.
 */
data class OrdersWrapper(
    val orders: List<RecentOrderItem>
) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(OrdersWrapper::class.java)
    }
}
