/*
 * Loads a site's menu groups or products through a Retrofit service and publishes the outcome
 * through relays that a view subscribes to. loadMenuGroups chooses one of four API calls and turns
 * isLoading on. A non-empty result goes to useMenuGroup, while an empty, null or failed response
 * signals isDataError, and then isLoading turns off. Failures also show a toast whose text comes
 * from a context that init localizes to the app's resolved locale. The behavior relays replay
 * their latest value to new subscribers; the error and loading relays do not.
 */
package com.soldatra.android.auth

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import com.jakewharton.rx.ReplayingShare
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.model.MenuGroup
import com.soldatra.android.model.MenuGroupList
import com.soldatra.android.model.OrderItem
import com.soldatra.android.model.ProductListParameters
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.runNewThreadToUi
import io.reactivex.Observable
import retrofit2.Retrofit
import java.util.Locale
import javax.inject.Inject

class MenuGroupPresenter : RxBaseViewModel(), MenuGroupContract {

    private val shoppingListRelay = BehaviorRelay.create<Boolean>()
    private val orderItemRelay = BehaviorRelay.create<List<OrderItem>>()
    private val refreshRelay = BehaviorRelay.create<Unit>()
    private val menuGroupsRelay = BehaviorRelay.create<List<MenuGroup>>()
    /**
     * Errors and loading signals reach only current subscribers and are never replayed.
     */
    private val errorRelay = PublishRelay.create<Boolean>()
    private val loadingRelay = PublishRelay.create<Boolean>()

    override val showShoppingList: Observable<Boolean> = shoppingListRelay
    override val refreshRecyclerView: Observable<Unit> = refreshRelay
    override val useMenuGroup: Observable<List<MenuGroup>> = menuGroupsRelay
    override val isDataError: Observable<Boolean> = errorRelay
    override val isLoading: Observable<Boolean> = loadingRelay

    override fun refresh() {
        refreshRelay.emitUnit()
    }

    @Inject lateinit var retrofit: Retrofit
    @Inject lateinit var context: Context

    /**
     * Created on first use, so retrofit must already be injected; init does that injection.
     */
    val service: UwaiApi by lazy { retrofit.create(UwaiApi::class.java) }

    lateinit var localizedContext: Context

    override fun setShoppingListVisible(visible: Boolean) = shoppingListRelay.accept(visible)

    fun setLoading(loading: Boolean) = loadingRelay.accept(loading)

    init {
        // Injection has to come first, because the when below reads context.
        UWApp.appComponent?.inject(this)

        // Maps the resolved locale code to a Locale; for example "zh-t" becomes
        // Locale.TRADITIONAL_CHINESE. localizedContext is only used for the network error toast.
        when (UWApp.resolveLocale()) {
            "en" -> localizedContext = localize(context, Locale.ENGLISH)
            "zh" -> localizedContext = localize(context, Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> localizedContext = localize(context, Locale.TRADITIONAL_CHINESE)
        }
    }

    @Suppress("LiftReturnOrAssignment")
    override fun loadMenuGroups(siteHash: String, isRestaurant: Boolean?, parameters: ProductListParameters?) {
        // isLoading gets true before the request and false after each result, whether the load
        // succeeded or failed.
        setLoading(true)

        // isRestaurant must be non-null. True requests menu groups and false requests products,
        // and a non-null parameters narrows either call to its productListId.
        val req: Observable<MenuGroupList> = if (isRestaurant!!) {

            if (parameters != null) {
                service.getMenuGroups(siteHash, parameters.productListId, UWApp.resolveLocale())
            } else {
                service.getMenuGroups(siteHash, UWApp.resolveLocale())
            }

        } else {
            if (parameters != null) {
                service.getProducts(siteHash, parameters.productListId, UWApp.resolveLocale())
            } else {
                service.getProducts(siteHash, UWApp.resolveLocale())
            }
        }

        // A failure first shows the toast and then becomes MenuGroupList(null), so the subscriber
        // handles it like any empty result and takes the error branch.
        val disposable = req.compose(ReplayingShare.instance<MenuGroupList>())
            .runNewThreadToUi()
            .doOnError {
                Toast.makeText(localizedContext,
                    localizedContext.getString(R.string.network_problem_detected),
                    Toast.LENGTH_LONG
                ).show()}
            .onErrorReturn { MenuGroupList(null) }
            .subscribe { list -> when {
                // Example: a result holding two groups goes to useMenuGroup, while a null or empty
                // result emits true on isDataError instead. Either way isLoading then turns false.
                list.results != null && list.results.isNotEmpty() -> {
                    menuGroupsRelay.accept(list.results)
                }

                else -> errorRelay.accept(true)
            }
            setLoading(false)
            }

        disposable.addTo(this.disposables)
    }

    /**
     * Copies the configuration so the passed context's own configuration stays unchanged;
     * createConfigurationContext then returns a new Context that resolves resources for
     * desiredLocale.
     */
    fun localize(context: Context, desiredLocale: Locale): Context {
        val conf = Configuration(context.resources.configuration)
        conf.setLocale(desiredLocale)
        return context.createConfigurationContext(conf)
    }
}
