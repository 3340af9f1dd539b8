package com.soldatra.android.auth

import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.model.MenuItem
import com.soldatra.android.model.OrderItem
import io.reactivex.Observable

interface OrderCartContract {

    val showDetails: Observable<MenuItem>
    val addToCart: Observable<OrderItem>
    val removeFromCart: Observable<OrderItem>
    val refreshRecyclerView: Observable<Unit>
    val openDetails: Observable<MenuItem>
    /**
     * The relay itself, so callers can push into it. It is separate from the stream behind
     * refreshRecyclerView.
     */
    val totalOrderChanged: PublishRelay<Unit>

    fun addOrder(orderItem: OrderItem)
    fun removeOrder(orderItem: OrderItem)
    fun refreshList()
    fun selectItem(menuItem: MenuItem)
}
