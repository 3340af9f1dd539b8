/*
 * Declares what the history screen reads from and drives in its presenter: the shared list
 * adapter, the relay that selects which history to show, the raw order details, and streams of
 * tapped sites and orders fed by the two publish methods.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.minimize.android.rxrecycleradapter.RxDataSource
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.model.OrderHistoryDetails
import com.soldatra.android.model.RecentOrderItem
import io.reactivex.Observable

interface HistoryView: DisposableHolder {
    fun publishItem(item: SiteView)

    fun publishRecentOrders(recentOrderItems: List<RecentOrderItem>)

    val adapter :RxDataSource<SiteView>
    val historyType: BehaviorRelay<Int>
    val orderHistory: BehaviorRelay<List<OrderHistoryDetails>>
    val openBusinessDetails: Observable<SiteView>
    val openOrderDetails: Observable<List<RecentOrderItem>>
}
