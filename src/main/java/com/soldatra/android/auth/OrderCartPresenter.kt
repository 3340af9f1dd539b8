package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.model.MenuItem
import com.soldatra.android.model.OrderItem
import com.soldatra.android.common.emitUnit
import io.reactivex.Observable

class OrderCartPresenter : RxBaseViewModel(), OrderCartContract {

    private val selectedItemRelay = BehaviorRelay.create<MenuItem>()
    /**
     * Adds, removes and refreshes are behavior relays, so each new subscriber receives the latest one
     * on subscribe.
     */
    private val addOrdersRelay = BehaviorRelay.create<OrderItem>()
    private val removeOrdersRelay = BehaviorRelay.create<OrderItem>()
    private val refreshRelay = BehaviorRelay.create<Unit>()

    private val selectionRelay = BehaviorRelay.create<MenuItem>()
    /**
     * Only subscribers present at the time of emission see a value here. refreshList feeds
     * refreshRelay, not this relay.
     */
    private val totalOrderChangedRelay = PublishRelay.create<Unit>()

    override val showDetails: Observable<MenuItem> = selectedItemRelay
    override val addToCart: Observable<OrderItem> = addOrdersRelay
    override val removeFromCart: Observable<OrderItem> = removeOrdersRelay
    override val refreshRecyclerView: Observable<Unit> = refreshRelay
    override val openDetails: Observable<MenuItem> = selectionRelay
    override val totalOrderChanged: PublishRelay<Unit> = totalOrderChangedRelay

    override fun addOrder(orderItem: OrderItem) = addOrdersRelay.accept(orderItem)
    override fun removeOrder(orderItem: OrderItem) = removeOrdersRelay.accept(orderItem)
    override fun refreshList() = refreshRelay.emitUnit()

    override fun selectItem(menuItem: MenuItem) = selectionRelay.accept(menuItem)
}
