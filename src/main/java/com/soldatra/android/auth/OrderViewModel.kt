/*
 * Holds order-list state in two BehaviorRelays, for the loading flag and the item list. Each relay
 * replays its latest value to new subscribers, and a private Observable field exposes it as a
 * read-only stream.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.soldatra.android.model.OrderItem
import io.reactivex.Observable

class OrderViewModel: RxBaseViewModel(), OrderListContract {
    // Loading
    private val loadingRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    private val loading: Observable<Boolean> = loadingRelay

    /**
     * The item list type is nullable, unlike the loading flag's Boolean.
     */
    private val itemsRelay: BehaviorRelay<List<OrderItem>?> = BehaviorRelay.create()
    private val items: Observable<List<OrderItem>?> = itemsRelay


}
