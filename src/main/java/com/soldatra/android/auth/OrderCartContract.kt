package com.soldatra.android.auth

import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.model.MenuItem
import com.soldatra.android.model.OrderItem
import io.reactivex.Observable

interface OrderCartContract {

    fun selectedItems(): Observable<MenuItem>
    fun addedOrders(): Observable<OrderItem>
    fun removedOrders(): Observable<OrderItem>
    fun clears(): Observable<Unit>
    fun selections(): Observable<MenuItem>
    /**
     * Returns the relay itself, so callers can push into it. It is separate from the stream behind
     * clears().
     */
    fun clearRelay(): PublishRelay<Unit>

    fun addOrder(orderItem: OrderItem)
    fun removeOrder(orderItem: OrderItem)
    fun emitClear()
    fun selectItem(menuItem: MenuItem)
}
