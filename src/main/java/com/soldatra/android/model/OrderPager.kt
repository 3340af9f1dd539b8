/*
 * Holds one page of order history: a total count, optional next and previous strings, and that
 * page's OrderHistoryDetails list.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class OrderPager(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<OrderHistoryDetails>
) : JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(OrderPager::class.java)
    }
}
