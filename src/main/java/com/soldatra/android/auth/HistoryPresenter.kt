/*
 * Drives a history screen that shows one of three site lists, chosen by the integer in
 * historyType: recent visits (1), order history (3) or favorite sites (4). Each choice builds an
 * Rx chain from a Retrofit call, maps the paged response to Site objects and then to SiteViewModel
 * cells, and pushes the result into the shared RxDataSource adapter on the main thread. A failed
 * request shows a short localized toast and falls back to an empty page, so the list is emptied
 * instead of the stream ending in an error. Taps on sites and orders leave through publish relays
 * that the screen observes, and both subscriptions made here are added to disposables.
 */
package com.soldatra.android.auth

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.minimize.android.rxrecycleradapter.RxDataSource
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.injection.view.SiteViewModel
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.common.runOnMain
import com.soldatra.android.model.OrderHistoryDetails
import com.soldatra.android.model.OrderPager
import com.soldatra.android.model.RecentOrderItem
import com.soldatra.android.model.Site
import com.soldatra.android.model.SitePager
import io.reactivex.Observable
import io.reactivex.functions.Function
import retrofit2.Retrofit
import java.util.Locale
import java.util.concurrent.TimeUnit

class HistoryPresenter(private val retrofit: Retrofit) :
    RxBaseViewModel(), HistoryView, Loggable {

    private val apiService = retrofit.create(UwaiApi::class.java)

    lateinit var context: Context
    /**
     * Toasts take their text from this context, so messages follow the app's chosen language,
     * while context itself is used to display them.
     */
    lateinit var localizedContext: Context

    var historyItems: Observable<out List<SiteView>>? = null
    override val adapter = RxDataSource<SiteView>(listOf())
    /**
     * Starts at 0, which matches no branch in init, so nothing loads until 1, 3 or 4 is pushed; as
     * a BehaviorRelay it replays the current type to late subscribers.
     */
    override val historyType: BehaviorRelay<Int> = BehaviorRelay.createDefault<Int>(0)
    /**
     * Filled only by the order-history load, with the raw page results next to the site cells
     * derived from them.
     */
    override val orderHistory = BehaviorRelay.createDefault<List<OrderHistoryDetails>>(emptyList())
    /**
     * Publish relays keep no value, so a tap reaches only observers already subscribed when it is
     * accepted.
     */
    private val itemRelay = PublishRelay.create<SiteView>()
    override val openBusinessDetails: Observable<SiteView> = itemRelay
    private val recentOrderRelay = PublishRelay.create<List<RecentOrderItem>>()
    override val openOrderDetails: Observable<List<RecentOrderItem>> = recentOrderRelay

    init {
        UWApp.appComponent?.inject(this)
        val preferredLocale = UWApp.resolveLocale()
        when (preferredLocale) {
            "en" -> localizedContext = createLocalizedContext(context, Locale.ENGLISH)
            "zh" -> localizedContext = createLocalizedContext(context, Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> localizedContext = createLocalizedContext(context, Locale.TRADITIONAL_CHINESE)
        }

        // Each accepted 1, 3 or 4 starts a fresh request and binding; any other value is ignored.
        historyType.runOnMain()
            .subscribe {
                when (it) {
                    1 -> loadRecentVisits()
                    3 -> loadOrderHistory()
                    4 -> loadFavoriteSites()
                }
            }
            .addTo(disposables)
    }

    override fun publishItem(item: SiteView) {
        itemRelay.accept(item)
    }

    override fun publishRecentOrders(recentOrderItems: List<RecentOrderItem>) {
        recentOrderRelay.accept(recentOrderItems)
    }

    private fun loadRecentVisits() {
        // Chain order matters: the toast fires before onErrorReturn swallows the error, the empty
        // fallback then maps to an empty cell list, and debounce keeps only the last item among
        // emissions closer than 100 ms.
        historyItems = apiService.getRecentVisits()
                .runNewThreadToUi()
                .doOnError {
                    Toast.makeText(
                            context,
                            localizedContext.getString(R.string.network_problem_detected),
                            Toast.LENGTH_SHORT)
                            .show()
                }
                .onErrorReturn(EmptyVisitPagerFallback)
                .map(VisitPagerToSites)
                .debounce(100, TimeUnit.MILLISECONDS)
                .map(RecentSiteCellMapper)
        bindHistoryItems()
    }

    private fun loadOrderHistory() {
        // A new list per load. Example: a page with two results puts both details into
        // orderHistory and their two sites here, which become two cells.
        val siteList = arrayListOf<Site>()
        historyItems = apiService.getOrders()
                .runNewThreadToUi()
                .doOnError {
                    Toast.makeText(
                            context,
                            localizedContext.getString(R.string.network_problem_detected),
                            Toast.LENGTH_SHORT)
                            .show()
                }
                .onErrorReturn(EmptyOrderPagerFallback)
                .map { page: OrderPager ->
                    orderHistory.accept(page.results)
                    page.results.forEach { siteList.add(it.site) }
                    return@map siteList
                }
                .debounce(100, TimeUnit.MILLISECONDS)
                .map(OrderSiteCellMapper)
        bindHistoryItems()
    }

    private fun loadFavoriteSites() {
        historyItems = apiService.getFavoriteSites()
                .runNewThreadToUi()
                .doOnError {
                    Toast.makeText(
                            context,
                            localizedContext.getString(R.string.network_problem_detected),
                            Toast.LENGTH_SHORT)
                            .show()
                }
                .onErrorReturn(EmptySitePagerFallback)
                .map(SitePagerToSites)
                .debounce(100, TimeUnit.MILLISECONDS)
                .map(SiteCellMapper)
        bindHistoryItems()
    }

    /**
     * debounce delivers on a computation thread by default, so the stream is moved back to main
     * before the adapter is updated; each call adds another subscription instead of replacing the
     * earlier one.
     */
    private fun bindHistoryItems() {
        (historyItems as Observable<List<SiteView>>)
                .runOnMain()
                .subscribe {
                    adapter.updateDataSet(it).updateAdapter()
                }
                .addTo(disposables)
    }

    /**
     * Copies the current configuration so the passed context stays unchanged, sets the locale on
     * the copy, and returns a new context whose resources resolve strings for that locale.
     */
    fun createLocalizedContext(
            context: Context,
            desiredLocale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        val newConfiguration = Configuration(configuration)
        newConfiguration.setLocale(desiredLocale)
        return context.createConfigurationContext(newConfiguration)
    }

    private object VisitPagerToSites : Function<SitePager, List<Site>> {
        override fun apply(sitePager: SitePager): List<Site> {
            return sitePager.results
        }
    }

    /**
     * Wraps each Site in a SiteViewModel, keeping order and size; an empty list maps to an empty
     * list.
     */
    private object RecentSiteCellMapper : Function<List<Site>, List<SiteViewModel>> {
        override fun apply(sites: List<Site>): List<SiteViewModel> {
            return sites.map { SiteViewModel(it) }
        }
    }

    /**
     * Two zeros, two nulls and an empty result list, so a failed visits request clears the
     * adapter.
     */
    private object EmptyVisitPagerFallback : Function<Throwable, SitePager> {
        override fun apply(throwable: Throwable): SitePager {
            return SitePager(
                    0,
                    0,
                    null,
                    null,
                    listOf())
        }
    }

    private object SitePagerToSites : Function<SitePager, List<Site>> {
        override fun apply(sitePager: SitePager): List<Site> {
            return sitePager.results
        }
    }

    private object OrderSiteCellMapper : Function<List<Site>, List<SiteViewModel>> {
        override fun apply(sites: List<Site>): List<SiteViewModel> {
            return sites.map { SiteViewModel(it) }
        }
    }

    /**
     * Empty order page: no results, so orderHistory receives an empty list and no sites are added.
     */
    private object EmptyOrderPagerFallback : Function<Throwable, OrderPager> {
        override fun apply(throwable: Throwable): OrderPager {
            return OrderPager(
                    0,
                    null,
                    null,
                    listOf())
        }
    }

    private object SiteCellMapper : Function<List<Site>, List<SiteViewModel>> {
        override fun apply(sites: List<Site>): List<SiteViewModel> {
            return sites.map { SiteViewModel(it) }
        }
    }

    /**
     * Same empty shape as EmptyVisitPagerFallback, used when favorites fail to load.
     */
    private object EmptySitePagerFallback : Function<Throwable, SitePager> {
        override fun apply(throwable: Throwable): SitePager {
            return SitePager(
                    0,
                    0,
                    null,
                    null,
                    listOf())
        }
    }
}
