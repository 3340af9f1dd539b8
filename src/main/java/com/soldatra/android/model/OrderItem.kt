/*
 * Ties an id and count to a full MenuItem; order() below reduces it to an Order.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class OrderItem(
    val id: Int,
    val count: Int,
    val menuItem: MenuItem
) : JsonModel, PaperParcelable {
    /**
     * Keeps only id and count and drops the MenuItem.
     */
    fun order() = Order(id, count)

    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(OrderItem::class.java)
    }
}
