package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.model.ImageSet

/**
 * Profile screen state and events: click relays carry taps out, and count relays and strings carry
 * totals in.
 */
interface ProfileView: DisposableHolder {
    fun onVisitsClick()

    fun onOrdersClick()

    fun onReviewsClick()

    fun onFavoritesClick()

    fun onSettingsClick()

    fun onLogoutClick()

    fun onReportBug()

    fun logout()

    val userName: String?

    val userId: String?

    val avatar: ImageSet

    val visitsClicks: PublishRelay<Unit>

    val ordersClicks: PublishRelay<Unit>

    val reviewsClicks: PublishRelay<Unit>

    val favoritesClicks: PublishRelay<Unit>

    val settingsClicks: PublishRelay<Unit>

    val logoutClicks: PublishRelay<Unit>

    /**
     * BehaviorRelay replays its latest value, so a late subscriber still gets the current loading
     * state.
     */
    val loadingRelay: BehaviorRelay<Boolean>

    /**
     * PublishRelay does not replay; values emitted before subscription are lost, so read
     * visitsCount for the current value.
     */
    val visitsCountRelay: PublishRelay<Int?>

    val ordersCountRelay: PublishRelay<Int?>

    val reviewsCountRelay: PublishRelay<Int?>

    val favoritesCountRelay: PublishRelay<Int?>

    val visitsCount: String?

    val ordersCount: String?

    val reviewsCount: String?

    val favoritesCount: String?

}
