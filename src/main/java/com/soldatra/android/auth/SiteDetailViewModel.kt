package com.soldatra.android.auth

import android.support.v4.app.Fragment
import com.soldatra.android.auth.session.LoginCallback
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.model.BusinessHours
import com.soldatra.android.model.Coupon
import com.soldatra.android.model.InfoPage
import com.soldatra.android.model.InfoPageParameters
import com.soldatra.android.model.MenuItem
import com.soldatra.android.model.Parent
import com.soldatra.android.model.Photo
import com.soldatra.android.model.ProductListParameters
import com.soldatra.android.model.Review
import com.soldatra.android.model.Site
import com.soldatra.android.model.SiteAsk
import io.reactivex.Observable
import java.lang.ref.WeakReference

/**
 * Combines Android data-binding observability with Rx streams. The plain vals are read once when
 * asked, while the Observable members push every change.
 */
interface SiteDetailViewModel : android.databinding.Observable, DisposableHolder {

    val navigator: SiteView

    val title: Observable<String>
    val subtitle: String
    val parents: Observable<List<Parent>>
    val selectedParent: Parent
    val isEmpty2: Boolean

    val callbacks: LoginCallback

    val count: Observable<Int>
    val selectedSite: Observable<Site>
    val siteName: Observable<String>
    val address: Observable<String>
    val phone: Observable<String>
    val website: Observable<String>
    val description: Observable<String>
    val isOpen: Observable<Boolean>
    val openingText: Observable<String>
    val businessHours: Observable<BusinessHours>
    val reviews: Observable<List<Review>>
    val siteAsk: Observable<SiteAsk>

    val parentSignal: Observable<Parent>
    val site: Observable<Site>
    val photos: Observable<List<Photo>>

    val coupons: List<Coupon>

    val menuItems: Observable<List<MenuItem>>
    val callSignal: Observable<Unit>
    val directionsSignal: Observable<Unit>
    val reviewSignal: Observable<Unit>
    val bookingSignal: Observable<Unit>
    val infoPages: Observable<List<InfoPage>>
    val recentReviews: Observable<List<Review>>

    val infoPageParameters: Observable<InfoPageParameters>
    val productListParameters: Observable<ProductListParameters>

    val isLoaded: Observable<Boolean>
    val nameList: Observable<ArrayList<String>>
    val loadingVisible: Observable<Boolean>

    /**
     * The fragment is held only through a WeakReference, so this view model never keeps it from
     * being garbage-collected. Callers must expect the reference to be cleared.
     */
    fun setHostFragment(fragmentMediator: WeakReference<Fragment>)

    fun setLoading(loading: Boolean)

    val searchEnabled: Observable<Boolean>
    val refreshSignal: Observable<Unit>
    val favouriteEnabled: Observable<Boolean>

    val isDetailsVisible: Boolean

    /**
     * selectedParent is a plain val, so after this call it is read on demand rather than pushed.
     */
    fun selectParent(selectedItem: Parent)

    /**
     * This overload and the next differ only by parameter type. The argument's type picks the info
     * page or the product list.
     */
    fun open(pageParameters: InfoPageParameters)

    fun open(parameters: ProductListParameters)

    fun openMap()

    fun openList()

    fun reset()

    fun showSearch()

    fun hideSearch()

    fun showShare()
    val isSharing: Boolean

    fun showGallery()

    fun hideGallery()

    fun showReviews()

    fun hideReviews()

    fun showMenu()

    fun hideMenu()

    fun showBooking()

    fun hideBooking()

    fun refresh()
}
