/*
 * Contract between the Me screen view and its presenter. The view calls the click methods, and the
 * presenter turns them into emissions on the tapped relays that the view's side subscribes to.
 * Counts flow the other way on the count relays, while the CountText strings give the last stored
 * value for immediate display. As a DisposableHolder, the implementer owns the subscriptions made
 * against these relays.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.model.ImageSet

/**
 * Me screen state and events: click relays carry taps out, and count relays and strings carry
 * totals in.
 */
interface MeView: DisposableHolder {
    fun onVisitsClick()

    fun onOrdersClick()

    fun onReviewsClick()

    fun onFavoritesClick()

    fun onSettingsClick()

    fun onProfileClick()

    fun onHelpClick()

    fun onLogoutClick()

    val userName: String?

    val userEmail: String?

    val avatar: ImageSet

    /**
     * A PublishRelay, so unlike the BehaviorRelays below, a tap made before anything subscribes is
     * lost.
     */
    val visitsTapped: PublishRelay<Unit>

    val ordersTapped: PublishRelay<Unit>

    val reviewsTapped: PublishRelay<Unit>

    val favoritesTapped: PublishRelay<Unit>

    val settingsTapped: PublishRelay<Unit>

    val profileTapped: PublishRelay<Unit>

    /**
     * BehaviorRelay replays its latest value, so a late subscriber still gets the current visibility
     * of the contact row.
     */
    val showContactUsRow: BehaviorRelay<Boolean>

    /**
     * BehaviorRelay replays the latest count, so a view that subscribes after the load still
     * shows it; visitsCountText holds the count stored at the last load.
     */
    val visitsCount: BehaviorRelay<Int?>

    val ordersCount: BehaviorRelay<Int?>

    val reviewsCount: BehaviorRelay<Int?>

    val favoritesCount: BehaviorRelay<Int?>

    val visitsCountText: String?

    val ordersCountText: String?

    val reviewsCountText: String?

    val favoritesCountText: String?

}
