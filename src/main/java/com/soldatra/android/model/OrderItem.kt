package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class OrderItem(
    val id: Int,
    val count: Int,
    val menuItem: MenuItem
) : JsonModel, b_2 {
    /**
     * Keeps only id and count; menuItem is dropped from the resulting Order.
     */
    fun order() = Order(id, count)

    companion object {
        @JvmField
        val CREATOR = b_2.a_2(OrderItem::class.java)
    }
}
