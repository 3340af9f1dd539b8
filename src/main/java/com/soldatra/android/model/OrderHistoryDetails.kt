/*
 * Groups one past order's site and its ordered items with an optional consumer number and an
 * optional creation string.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class OrderHistoryDetails(
    val site: Site,
    val orders: List<RecentOrderItem>,
    val consumer: Int?,
    val created: String?
) : JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(OrderHistoryDetails::class.java)
    }
}
