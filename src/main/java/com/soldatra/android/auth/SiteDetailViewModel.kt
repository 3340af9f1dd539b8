/*
 * Declares everything a site detail screen binds to: mutable fields, relays for the favourite
 * state, read-only streams for each section of the page, and command methods named show, hide,
 * update, publish and set. It extends the data-binding Observable, so implementations must also
 * accept property-change callbacks. It extends DisposableHolder, so they hold the subscriptions
 * they create.
 */
package com.soldatra.android.auth

import android.support.v4.app.Fragment
import com.jakewharton.rxrelay2.BehaviorRelay
import com.soldatra.android.auth.session.LoginCallback
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.model.BusinessHours
import com.soldatra.android.model.Coupon
import com.soldatra.android.model.ImageSet
import com.soldatra.android.model.InfoPage
import com.soldatra.android.model.InfoPageParameters
import com.soldatra.android.model.MenuGroup
import com.soldatra.android.model.MenuItem
import com.soldatra.android.model.Parent
import com.soldatra.android.model.PaymentMethods
import com.soldatra.android.model.Photo
import com.soldatra.android.model.ProductListParameters
import com.soldatra.android.model.Review
import com.soldatra.android.model.Site
import com.soldatra.android.model.SiteAsk
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.ArrayList

interface SiteDetailViewModel : android.databinding.Observable, DisposableHolder {

    fun getSiteView(): SiteView

    /**
     * Plain vars with no stream of their own, so anything bound to them must read them again after
     * a change.
     */
    var productsShown: Boolean
    var selectedParent: Parent?
    var shortName: String
    var phone: String
    var website: String

    val callbacks: LoginCallback?

    val isFavorite: BehaviorRelay<Boolean>
    /**
     * BehaviorRelays, so a screen that subscribes late still receives the current favourite flag.
     */
    val favoriteChanged: BehaviorRelay<Boolean>

    /**
     * Read-only to consumers: these can be subscribed to but not pushed into through this
     * interface.
     */
    val reviewCountStream: Observable<Int>
    /**
     * The nullable type argument does not let null through, because RxJava 2 rejects null items.
     * Only non-null values can actually be emitted here and on siteStream.
     */
    val parentStream: Observable<Parent?>
    /**
     * Typed as the mutable ArrayList rather than List, so a receiver could change the list it is
     * handed.
     */
    val hoursStream: Observable<ArrayList<String>>
    val paymentStream: Observable<String>
    val websiteStream: Observable<String>
    val websiteDisplayStream: Observable<String>
    val phoneStream: Observable<String>
    val descriptionStream: Observable<String>
    val reviewsStream: Observable<List<Review>>
    val reviewsLoadingStream: Observable<Boolean>
    val reviewsStateStream: Observable<List<Review>>
    val addressStream: Observable<String>
    val siteAskStream: Observable<SiteAsk>
    val photosStream: Observable<List<Photo>>
    val businessHoursStream: Observable<BusinessHours>
    val photosRefreshStream: Observable<Unit>
    val infoPagesStream: Observable<List<InfoPage>>
    val infoPageParamsStream: Observable<InfoPageParameters>
    val productParamsStream: Observable<ProductListParameters>
    val productsRequestStream: Observable<Unit>
    val menusRequestStream: Observable<Unit>
    val hasProductsStream: Observable<Boolean>
    val productLabelStream: Observable<String>
    val menuItemsStream: Observable<List<MenuItem>>
    val siteStream: Observable<Site?>
    val childrenStream: Observable<List<Parent>>
    val infoRefreshStream: Observable<Unit>
    val contentReadyStream: Observable<Unit>
    val parentSiteStream: Observable<Site>
    val parentLoadingStream: Observable<Boolean>

    fun getCoupons(): List<Coupon>

    /**
     * A WeakReference does not keep the fragment alive, so a holder must check get() for null on
     * every use, and passing null itself is also allowed.
     */
    fun setHostFragment(s: WeakReference<Fragment>?)

    fun loadReviews(informationLoaded: Boolean)

    /**
     * A one-off Boolean read, unlike the isFavorite relay, which also pushes later changes.
     */
    val isMarkedFavorite: Boolean

    /**
     * selectedParent is a plain var, so after this call it is read on demand rather than pushed.
     */
    fun selectParent(parent: Parent?)

    fun openInfoPage(infoPageParameters: InfoPageParameters)

    fun openProductList(productListParameters: ProductListParameters)

    fun checkFavorite()

    fun addFavorite()

    fun clearFavorites()

    fun removeFavorite()

    fun callPhone()

    fun showLoading()

    fun isSharing(): Boolean

    fun openWebsite()

    fun showAllReviews()

    fun showAddress()

    fun showSiteAsk()

    fun showBusinessHours()

    fun showPhotos()

    fun showProducts()

    fun showMenus()

    fun showSite()

    fun showSearch()

    fun hideSearch()

    fun showShare()

    fun showGallery()

    fun hideGallery()

    fun showReviews()

    fun hideReviews()

    fun showMenu()

    fun hideMenu()

    fun showBooking()

    fun hideBooking()

    fun updateReviews(listReviews: List<Review>)

    fun updateDescription(s: String?)

    fun updateWebsite(s: String?)

    fun updateBusinessHours(hours: BusinessHours?)

    fun updatePaymentMethods(methods: PaymentMethods?)

    /**
     * Either list may be null, but the site is required.
     */
    fun updateProductsAndMenus(products: List<MenuGroup>?, menus: List<MenuGroup>?, site: Site)

    fun setHasProducts(hasProducts: Boolean)

    fun setProductLabel(label: String)

    fun publishReviewCount(reviewCount: Int)

    fun publishParent(parent: Parent?)

    fun setMenuItems(items: List<MenuItem>)

    fun updateInfoPages(infoPages: List<InfoPage>?)

    /**
     * Both the photos and the default image set are nullable, so an implementation must handle
     * each one missing on its own.
     */
    fun updatePhotos(photos: List<Photo>?, defaultImage: ImageSet?)

    fun updateChildren(children: List<Parent>)

    fun requestInfoRefresh()

    fun finishLoading()
}
