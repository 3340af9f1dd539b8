package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class OrderHistoryDetails(
    val site: Site,
    val orders: List<RecentOrderItem>,
    val consumer: Int?,
    val created: String?
) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(OrderHistoryDetails::class.java)
    }
}
