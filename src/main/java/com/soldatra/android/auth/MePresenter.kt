/*
 * Backs the Me screen. Construction injects dependencies, builds a context for the stored language
 * and starts four count requests. Each result is published on its BehaviorRelay and cached as text
 * in AuthRepository, and a failed request falls back to the cached count. The click methods turn
 * view events into Unit emissions on PublishRelays, except help, which opens Instabug, and logout,
 * which clears the session and restarts at SplashActivity. The CountText properties read the
 * cache, and every subscription is added to the inherited disposables.
 */
package com.soldatra.android.auth

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.instabug.library.Instabug
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.model.FavoritePager
import com.soldatra.android.model.ImageSet
import com.soldatra.android.model.MeReviewPager
import com.soldatra.android.model.OrderPager
import com.soldatra.android.model.SitePager
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.activity.SplashActivity
import retrofit2.Retrofit
import java.util.Locale

/**
 * Retrofit comes through the constructor, while every other dependency arrives through lateinit
 * fields filled during init.
 */
class MePresenter(
    private val retrofit: Retrofit
) : RxBaseViewModel(), Labeled, MeView, Loggable {
    /**
     * If UWApp.appComponent is still null, init skips injection, and the first read of userManager
     * or context throws UninitializedPropertyAccessException.
     */
    lateinit var userManager: AuthRepository
    lateinit var context: Context
    lateinit var bus: EventRelay
    /**
     * Init assigns this for "en", "zh" and "zh-t", replacing any injected value. For any other
     * code the injected value, if any, is kept.
     */
    lateinit var localizedContext: Context

    /**
     * One service instance is built at construction and shared by all four loads.
     */
    private val service: UwaiApi = retrofit.create(UwaiApi::class.java)
    /**
     * Created without a default, so a subscriber receives nothing until a load publishes a result.
     */
    override val visitsCount: BehaviorRelay<Int?> = BehaviorRelay.create()
    override val ordersCount: BehaviorRelay<Int?> = BehaviorRelay.create()
    override val reviewsCount: BehaviorRelay<Int?> = BehaviorRelay.create()
    override val favoritesCount: BehaviorRelay<Int?> = BehaviorRelay.create()

    /**
     * A PublishRelay keeps no value, so a tap made while nothing subscribes is dropped.
     */
    override val visitsTapped: PublishRelay<Unit> = PublishRelay.create()

    override val ordersTapped: PublishRelay<Unit> = PublishRelay.create()

    override val reviewsTapped: PublishRelay<Unit> = PublishRelay.create()

    override val favoritesTapped: PublishRelay<Unit> = PublishRelay.create()

    override val settingsTapped: PublishRelay<Unit> = PublishRelay.create()

    override val profileTapped: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Starts false, so the row stays hidden until init pushes UWApp.isInstabugEnabled.
     */
    override val showContactUsRow: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    override val userName: String?
        get() = userManager.displayName

    override val userEmail: String?
        get() = userManager.email

    /**
     * Requires an avatar in the repository; with none, !! throws NullPointerException on every
     * read.
     */
    override val avatar: ImageSet
        get() = userManager.avatar!!

    init {
        // Runs first because every lateinit property used below (userManager, context) is set only
        // by this injection; reading one before it throws.
        UWApp.appComponent?.inject(this)

        // The flag is read once at construction, so a later change to UWApp.isInstabugEnabled does
        // not reach this relay.
        showContactUsRow.accept(UWApp.isInstabugEnabled)

        // Set localized context based on UWApp.locale; other locales leave it unset
        when (UWApp.locale) {
            "en" -> localizedContext = createLocalizedContext(context, Locale.ENGLISH)
            "zh" -> localizedContext = createLocalizedContext(context, Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> localizedContext = createLocalizedContext(context, Locale.TRADITIONAL_CHINESE)
        }

        // The four loads start at construction, so their results can arrive before a view
        // subscribes; the count relays keep the latest for it.
        loadRecentVisits()
        loadRecentOrders()
        loadRecentReviews()
        loadFavorites()
    }

    /**
     * Like the other click handlers below, this only emits Unit; the subscriber to the relay
     * decides what opens.
     */
    override fun onVisitsClick() {
        visitsTapped.emitUnit()
    }

    override fun onOrdersClick() {
        ordersTapped.emitUnit()
    }

    override fun onReviewsClick() {
        reviewsTapped.emitUnit()
    }

    override fun onFavoritesClick() {
        favoritesTapped.emitUnit()
    }

    override fun onSettingsClick() {
        settingsTapped.emitUnit()
    }

    override fun onProfileClick() {
        profileTapped.emitUnit()
    }

    /**
     * Opens Instabug without checking isInstabugEnabled; whether the entry is shown is left to
     * showContactUsRow.
     */
    override fun onHelpClick() {
        Instabug.invoke()
    }

    /**
     * Clears the session before the splash screen starts. NEW_TASK allows starting from a
     * non-Activity context, and CLEAR_TASK removes the existing back stack so Back cannot return
     * here.
     */
    override fun onLogoutClick() {
        userManager.clearSession()
        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    /**
     * Null or blank stored counts read as "0"; any other stored text is returned unchanged.
     */
    override val visitsCountText: String
        get() {
            val count = userManager.countVisits

            return if (count.isNullOrBlank()) {
                "0"
            } else {
                userManager.countVisits!!
            }
        }
    /**
     * Same null-or-blank rule as visitsCountText. After a completed load, loadRecentOrders has
     * stored at most "25".
     */
    override val ordersCountText: String
        get() {
            val count = userManager.countOrders

            return if (count.isNullOrBlank()) {
                "0"
            } else {
                userManager.countOrders!!
            }
        }
    /**
     * Same rule, so a stored " " reads as "0" while "12" reads as "12".
     */
    override val reviewsCountText: String
        get() {
            val count = userManager.countReviews

            return if (count.isNullOrBlank()) {
                "0"
            } else {
                userManager.countReviews!!
            }
        }
    /**
     * Same rule, applied to the favorites count stored by loadFavorites.
     */
    override val favoritesCountText: String
        get() {
            val count = userManager.countFavorites

            return if (count.isNullOrBlank()) {
                "0"
            } else {
                userManager.countFavorites!!
            }
        }

    /**
     * The request result wins over the cache: on success, the relay and the stored text both take
     * the server count.
     */
    fun loadRecentVisits() {
        // The stored count is captured before the request, so the fallback uses the value held
        // when the load started.
        val isEmpty = userManager.countVisits.isNullOrEmpty()
        val count = userManager.countVisits

        // On failure, onErrorReturn substitutes a pager carrying the stored count (or 0 if none),
        // and subscribe then publishes and stores it. For example, a stored "7" yields 7 on the
        // relay and "7" stays stored.
        service.getRecentVisits()
            .runNewThreadToUi()
            .onErrorReturn { if (isEmpty) { SitePager(0, 0, null, null, emptyList()) } else { SitePager(0, count!!.toInt(), null, null, emptyList()) } }
            .doOnError {
                if (isEmpty) {
                    visitsCount.accept(0)
                    userManager.countVisits = "0"
                } else {
                    visitsCount.accept(count?.toInt())
                }
            }
            .subscribe {
                // Publishes before storing, so a relay subscriber that reads visitsCountText in
                // its callback still sees the previous stored text.
                visitsCount.accept(it.count)
                // Stored as decimal text, so 12 becomes "12", which visitsCountText returns
                // unchanged.
                userManager.countVisits = it.count.toString()
            }
            .addTo(disposables)
    }

    /**
     * Uses the same capture-then-fallback pattern as loadRecentVisits, with a cap applied in
     * subscribe. The fallback pager also passes through subscribe, so a failed request with "30"
     * stored publishes 25 and stores "25".
     */
    fun loadRecentOrders() {
        val isEmpty = userManager.countOrders.isNullOrEmpty()
        val count = userManager.countOrders

        service.getOrders()
            .runNewThreadToUi()
            .onErrorReturn { if (isEmpty) { OrderPager(0, null, null, emptyList()) } else { OrderPager(count!!.toInt(), null, null, emptyList()) } }
            .doOnError {
                if (isEmpty) {
                    ordersCount.accept(0)
                    userManager.countOrders = "0"
                } else {
                    ordersCount.accept(count?.toInt())
                }
            }
            .subscribe {
                // Counts of 25 or more are shown and stored as 25, so 40 orders give 25 and 24
                // stays 24.
                if (it.count < 25) {
                    ordersCount.accept(it.count)
                    userManager.countOrders = it.count.toString()
                } else {
                    ordersCount.accept(25)
                    userManager.countOrders = "25"
                }
            }
            .addTo(disposables)
    }

    /**
     * Same as loadRecentVisits but with no cap. A failed request with nothing stored publishes 0
     * and stores "0".
     */
    fun loadRecentReviews() {
        val isEmpty = userManager.countReviews.isNullOrEmpty()
        val count = userManager.countReviews

        service.getMeReviews()
            .runNewThreadToUi()
            .onErrorReturn { if (isEmpty) { MeReviewPager(null, null, emptyList(), 0) } else { MeReviewPager(null, null, emptyList(), count!!.toInt()) } }
            .doOnError {
                if (isEmpty) {
                    reviewsCount.accept(0)
                    userManager.countReviews = "0"
                } else {
                    reviewsCount.accept(count?.toInt())
                }
            }
            .subscribe {
                reviewsCount.accept(it.count)
                userManager.countReviews = it.count.toString()
            }
            .addTo(disposables)
    }

    /**
     * Same pattern for favorites. A failed request with "3" stored publishes 3 and leaves "3"
     * stored.
     */
    fun loadFavorites() {
        val isEmpty = userManager.countFavorites.isNullOrEmpty()
        val count = userManager.countFavorites

        service.getFavorites()
            .runNewThreadToUi()
            .onErrorReturn { if (isEmpty) { FavoritePager(null, null, emptyList(), 0) } else { FavoritePager(null, null, emptyList(), count!!.toInt()) } }
            .doOnError {
                if (isEmpty) {
                    favoritesCount.accept(0)
                    userManager.countFavorites = "0"
                } else {
                    favoritesCount.accept(count?.toInt())
                }
            }
            .subscribe {
                favoritesCount.accept(it.count)
                userManager.countFavorites = it.count.toString()
            }
            .addTo(disposables)
    }

    /**
     * Always an empty string for Labeled.
     */
    override val label: String
        get() = ""

    /**
     * Copies the configuration, so the source context keeps its locale; only the returned context
     * resolves resources in desiredLocale.
     */
    fun createLocalizedContext(context: Context, desiredLocale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(desiredLocale)
        return context.createConfigurationContext(configuration)
    }
}
