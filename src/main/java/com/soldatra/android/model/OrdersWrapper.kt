/*
 * Holds a bare list of RecentOrderItem values under the single field orders.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class OrdersWrapper(
    val orders: List<RecentOrderItem>
) : JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(OrdersWrapper::class.java)
    }
}
