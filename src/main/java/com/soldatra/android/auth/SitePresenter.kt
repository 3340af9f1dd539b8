/*
 * Runs one site's detail screen. Construction injects its dependencies, picks a Context in the
 * app's language, then starts two requests at once: the slim site record and its reviews. Each
 * result is spread over relays that the view subscribes to. The BehaviorRelays replay their latest
 * value to a new subscriber, while the PublishRelays (hours, payment, website, phone, description,
 * reviews) reach only those already subscribed. Both loads set a flag and call finishLoading, so
 * content-ready fires once, after whichever finishes last. View callbacks mostly push stored state
 * or a Unit signal into a relay.
 */
package com.soldatra.android.auth

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.support.v4.app.Fragment
import android.widget.Toast
import com.jakewharton.rx.ReplayingShare
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.auth.session.LoginCallback
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.injection.view.SiteViewModel
import com.soldatra.android.network.Endpoints
import com.soldatra.android.network.Labeled
import com.soldatra.android.model.BusinessHours
import com.soldatra.android.model.Coupon
import com.soldatra.android.model.Favorite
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
import com.soldatra.android.model.ReviewPager
import com.soldatra.android.model.Site
import com.soldatra.android.model.SiteAsk
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.runNewThreadToUi
import io.reactivex.Observable
import retrofit2.Retrofit
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject

/**
 * The constructor's site supplies the id_hash for every request. It also supplies the values used
 * without waiting for the fetch: coupons, name, review count and address.
 */
class SitePresenter (private val site: Site) : RxBaseViewModel(), Labeled, SiteDetailViewModel, Loggable {

    /**
     * These lateinit fields are filled by the inject call at the top of init. Reading them before
     * that call throws.
     */
    @Inject lateinit var userManager: AuthRepository
    @Inject lateinit var retrofit: Retrofit
    @Inject lateinit var context: Context
    @Inject lateinit var bus: EventRelay

    private var initialized: Boolean = false
    private var businessHours: BusinessHours? = null
    /**
     * Set only by updateProductsAndMenus, and only when the fetched site has a non-empty products
     * or menus list. showSite emits this value.
     */
    private var currentSite: Site? = null
    /**
     * The site load and the review load each set one of these flags; finishLoading acts only when
     * both are true.
     */
    private var siteLoaded: Boolean = false
    private var reviewsLoaded: Boolean = false
    /**
     * Becomes true only when the first product group has at least one item. Nothing shown here
     * resets it.
     */
    override var productsShown: Boolean = false
    override var selectedParent: Parent? = null
    /**
     * Held weakly so that this presenter does not keep the fragment alive; showShare does nothing
     * once it is cleared.
     */
    private var fragmentRef: WeakReference<Fragment>? = null
    private var loginCallback: LoginCallback? = null
    /**
     * Built from the constructor's site. It is the source for the initial review count and the
     * address, and getSiteView returns it.
     */
    private val siteState = SiteViewModel(site)
    private var reviews: List<Review> = emptyList()
    /**
     * Holds the empty default until the site fetch succeeds, so showSiteAsk before then emits an
     * empty SiteAsk.
     */
    private var siteAsk: SiteAsk = SiteAsk()
    private var photos: List<Photo> = emptyList()
    override var shortName: String = ""
    private var keywords: HashSet<String> = HashSet()
    private var labelsById = HashMap<Int, String>()
    override var phone: String = ""
    /**
     * Holds either the site's URL or the localized "not available" text, whichever updateWebsite
     * chose.
     */
    override var website: String = ""

    private val busyRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * Starts false. The favorite calls below set it, and isMarkedFavorite reads its current value.
     */
    override val isFavorite: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * Only addFavorite writes it, and only ever with true.
     */
    override val favoriteChanged: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * Created without a value; init seeds it from siteState before any request runs.
     */
    private val reviewCountRelay: BehaviorRelay<Int> = BehaviorRelay.create()
    override val reviewCountStream: Observable<Int> = reviewCountRelay

    private val parentRelay: BehaviorRelay<Parent?> = BehaviorRelay.create()
    override val parentStream: Observable<Parent?> = parentRelay

    /**
     * A PublishRelay, so the lines emitted while the site loads are lost to any view that
     * subscribes afterwards.
     */
    private val hoursRelay: PublishRelay<ArrayList<String>> = PublishRelay.create()
    override val hoursStream: Observable<ArrayList<String>> = hoursRelay

    private val paymentRelay: PublishRelay<String> = PublishRelay.create()
    override val paymentStream: Observable<String> = paymentRelay

    private val websiteRelay: PublishRelay<String> = PublishRelay.create()
    override val websiteStream: Observable<String> = websiteRelay

    private val websiteDisplayRelay: PublishRelay<String> = PublishRelay.create()
    override val websiteDisplayStream: Observable<String> = websiteDisplayRelay

    private val phoneRelay: PublishRelay<String> = PublishRelay.create()
    override val phoneStream: Observable<String> = phoneRelay

    private val descriptionRelay: PublishRelay<String> = PublishRelay.create()
    override val descriptionStream: Observable<String> = descriptionRelay

    private val reviewsRelay: PublishRelay<List<Review>> = PublishRelay.create()
    override val reviewsStream: Observable<List<Review>> = reviewsRelay

    /**
     * Starts false. showLoading turns it on, and finishLoading turns it off once both loads are
     * done.
     */
    private val reviewsLoadingRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val reviewsLoadingStream: Observable<Boolean> = reviewsLoadingRelay

    private val reviewsStateRelay: BehaviorRelay<List<Review>> = BehaviorRelay.create()
    override val reviewsStateStream: Observable<List<Review>> = reviewsStateRelay

    private val addressRelay: BehaviorRelay<String> = BehaviorRelay.create()
    override val addressStream: Observable<String> = addressRelay

    private val siteAskRelay: BehaviorRelay<SiteAsk> = BehaviorRelay.create()
    override val siteAskStream: Observable<SiteAsk> = siteAskRelay

    private val photosRelay: BehaviorRelay<List<Photo>> = BehaviorRelay.create()
    override val photosStream: Observable<List<Photo>> = photosRelay

    private val businessHoursRelay: BehaviorRelay<BusinessHours> = BehaviorRelay.create()
    override val businessHoursStream: Observable<BusinessHours> = businessHoursRelay

    /**
     * A BehaviorRelay of Unit replays the last request to every new subscriber, so a view that
     * subscribes again sees a past request again. The other Unit relays below behave the same way.
     */
    private val photosRefreshRelay: BehaviorRelay<Unit> = BehaviorRelay.create()
    override val photosRefreshStream: Observable<Unit> = photosRefreshRelay

    private val infoPagesRelay: BehaviorRelay<List<InfoPage>> = BehaviorRelay.create()
    override val infoPagesStream: Observable<List<InfoPage>> = infoPagesRelay

    private val infoPageParamsRelay: BehaviorRelay<InfoPageParameters> = BehaviorRelay.create()
    override val infoPageParamsStream: Observable<InfoPageParameters> = infoPageParamsRelay

    private val productParamsRelay: BehaviorRelay<ProductListParameters> = BehaviorRelay.create()
    override val productParamsStream: Observable<ProductListParameters> = productParamsRelay

    private val productsRequestRelay: BehaviorRelay<Unit> = BehaviorRelay.create()
    override val productsRequestStream: Observable<Unit> = productsRequestRelay

    private val menusRequestRelay: BehaviorRelay<Unit> = BehaviorRelay.create()
    override val menusRequestStream: Observable<Unit> = menusRequestRelay

    private val hasProductsRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    override val hasProductsStream: Observable<Boolean> = hasProductsRelay

    private val productLabelRelay: BehaviorRelay<String> = BehaviorRelay.create()
    override val productLabelStream: Observable<String> = productLabelRelay

    private val menuItemsRelay: BehaviorRelay<List<MenuItem>> = BehaviorRelay.create()
    override val menuItemsStream: Observable<List<MenuItem>> = menuItemsRelay

    private val siteRelay: BehaviorRelay<Site?> = BehaviorRelay.create()
    override val siteStream: Observable<Site?> = siteRelay

    private val childrenRelay: BehaviorRelay<List<Parent>> = BehaviorRelay.create()
    override val childrenStream: Observable<List<Parent>> = childrenRelay

    private val infoRefreshRelay: BehaviorRelay<Unit> = BehaviorRelay.create()
    override val infoRefreshStream: Observable<Unit> = infoRefreshRelay

    private val contentReadyRelay: BehaviorRelay<Unit> = BehaviorRelay.create()
    override val contentReadyStream: Observable<Unit> = contentReadyRelay

    private val parentSiteRelay: BehaviorRelay<Site> = BehaviorRelay.create()
    override val parentSiteStream: Observable<Site> = parentSiteRelay

    private val parentLoadingRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()
    override val parentLoadingStream: Observable<Boolean> = parentLoadingRelay

    /**
     * Lazy, so Retrofit builds the API only on first use. That first use is in init, after
     * injection has filled retrofit.
     */
    val service: UwaiApi by lazy { retrofit.create(UwaiApi::class.java) }

    /**
     * Assigned in init from the app's locale code and used for every user-facing string and toast.
     */
    lateinit var localizedContext: Context

    private val orderItemCountStream: Observable<Int>

    override val label: String get() = ""

    override val callbacks: LoginCallback?
        get() = loginCallback

    init {
        // Must stay first: everything below reads context, userManager and retrofit.
        UWApp.appComponent?.inject(this)
        // Builds a Context whose resources resolve in the chosen language. "zh" maps to Simplified
        // Chinese, "zh-t" to Traditional Chinese and "en" to English.
        when (UWApp.resolveLocale()) {
            "zh" -> localizedContext = createLocalizedContext(context, Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> localizedContext = createLocalizedContext(context, Locale.TRADITIONAL_CHINESE)
            "en" -> localizedContext = createLocalizedContext(context, Locale.ENGLISH)
        }
        orderItemCountStream = userManager.orderItemCount
        // Publishes the count carried by the constructor's site, so the view has a number before
        // reviews arrive.
        publishReviewCount(siteState.reviewCount)
        // Fetches the "slim" form of this site in the current locale. ReplayingShare replays the
        // last site to later subscribers. onErrorReturn turns any failure into a Site with id 0,
        // which the subscriber treats as a failed load and answers with a toast.
        service
                .getSite(site.id_hash, UWApp.resolveLocale(), "slim")
                .compose(ReplayingShare.instance<Site>())
                .runNewThreadToUi()
                .onErrorReturn { o -> Site(0, "", "") }
                .doOnError { throwable -> Toast.makeText(localizedContext, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_LONG).show() }
                .subscribe { s ->
                    if (s.id != 0) {
                        // showSiteAsk will emit this snapshot of the fetched site's id_hash, name,
                        // address and default image.
                        siteAsk = SiteAsk(s.id_hash, s.name, s.address, s.default_image)
                        selectedParent = s.parent
                        updatePhotos(s.photos, s.default_image)
                        if (s.parent != null) {
                            publishParent(s.parent)
                        }
                        updateBusinessHours(s.business_hours)
                        updatePaymentMethods(s.payment_methods)
                        updateWebsite(s.website)
                        // Only stored here; callPhone and showBooking emit it later. A null phone
                        // becomes an empty string.
                        phone = s.phone ?: ""
                        updateDescription(s.description)
                        updateInfoPages(s.info_pages)
                        // Sets currentSite when there are products or menus. It must run before
                        // updateChildren, which reads currentSite's short_name.
                        updateProductsAndMenus(s.products, s.menus, s)
                        if (s.children != null) updateChildren(s.children)
                        // Runs after updateChildren, so a fetched short_name wins over the one
                        // updateChildren copied.
                        if (s.short_name != null) shortName = s.short_name
                        requestInfoRefresh()
                        siteLoaded = true
                        // If reviews have not yet arrived, this call does nothing, and loadReviews
                        // completes the loading instead.
                        finishLoading()
                    } else {
                        Toast.makeText(localizedContext, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_LONG).show()
                    }
                }
                .addTo(disposables)
        // Passing true lets the review load also finish loading; it runs at the same time as the
        // site fetch.
        loadReviews(true)
    }

    override val isMarkedFavorite: Boolean
        get() {
            // The value is never null, because the relay was created with a default and holds only
            // Booleans.
            return isFavorite.value!!
        }

    override fun getCoupons(): List<Coupon> {
        // Read from the constructor's site, not the fetched one; null becomes an empty list.
        val coupons = site.coupons
        return coupons ?: emptyList()
    }

    override fun clearFavorites() {
        // Only replaces the favorites list held by userManager with an empty one; no request is
        // made.
        userManager.favorites.accept(emptyList())
    }

    override fun setHostFragment(s: WeakReference<Fragment>?) {
        fragmentRef = s
    }

    override fun checkFavorite() {
        val idHash = site.id_hash
        // Only a returned favorite whose id_hash equals this site's sets the star on; a non-match
        // leaves it as it was. A failure becomes a Favorite with an empty id_hash, which never
        // matches, so it changes nothing.
        service.getFavorite(site.id_hash)
                .runNewThreadToUi()
                .onErrorReturn { o -> Favorite(0, "", "") }
                .doOnError { throwable -> isFavorite.accept(false) }
                .subscribe { favorite -> if (idHash == favorite.id_hash) isFavorite.accept(true) }
                .addTo(disposables)
    }

    override fun addFavorite() {
        // On failure the star is set off and the error is swallowed by resuming with an empty
        // Observable. On success, isFavorite and favoriteChanged both become true.
        service.addFavorite(site.id_hash)
                .runNewThreadToUi()
                .doOnError { t -> isFavorite.accept(false) }
                .onErrorResumeNext(Observable.empty())
                .subscribe { favoriteCreated ->
                    isFavorite.accept(true)
                    favoriteChanged.accept(true)
                }
                .addTo(disposables)
    }

    override fun removeFavorite() {
        // A failed removal keeps the star on; only a removal the server made turns it off.
        service.removeFavorite(site.id_hash)
                .runNewThreadToUi()
                .doOnError { t -> isFavorite.accept(true) }
                .onErrorResumeNext(Observable.empty())
                .subscribe { s -> isFavorite.accept(false) }
                .addTo(disposables)
    }

    fun createLocalizedContext(context: Context, desiredLocale: Locale): Context {
        var conf = context.resources.configuration
        // Copies the configuration so that setLocale changes only the copy, and the Context's own
        // resources keep their locale.
        conf = Configuration(conf)
        conf.setLocale(desiredLocale)
        return context.createConfigurationContext(conf)
    }

    override fun callPhone() {
        // Emits an empty string until the site has loaded a phone number.
        phoneRelay.accept(phone)
    }

    override fun showLoading() {
        reviewsLoadingRelay.accept(true)
    }

    override fun isSharing(): Boolean {
        return initialized
    }

    override fun openWebsite() {
        // Uses a relay of its own, separate from websiteRelay, so opening the site is a separate
        // event from displaying it. The value may be the "not available" text.
        websiteDisplayRelay.accept(website)
    }

    override fun showAllReviews() {
        // Emits the reviews from the latest loadReviews, or an empty list before any have arrived.
        reviewsStateRelay.accept(reviews)
    }

    override fun showAddress() {
        // The address comes from the constructor's site state, not from the fetched site.
        addressRelay.accept(siteState.address)
    }

    override fun showSiteAsk() {
        siteAskRelay.accept(siteAsk)
    }

    override fun showBusinessHours() {
        // Nothing is emitted until the site's schedule has arrived.
        if (businessHours != null) {
            businessHoursRelay.accept(businessHours!!)
        }
    }

    override fun showPhotos() {
        photosRefreshRelay.emitUnit()
    }

    override fun showProducts() {
        productsRequestRelay.emitUnit()
    }

    override fun showMenus() {
        menusRequestRelay.emitUnit()
    }

    override fun openInfoPage(infoPageParameters: InfoPageParameters) {
        infoPageParamsRelay.accept(infoPageParameters)
    }

    override fun openProductList(productListParameters: ProductListParameters) {
        productParamsRelay.accept(productListParameters)
    }

    override fun loadReviews(informationLoaded: Boolean) {
        // A failed request shows a toast and becomes an empty ReviewPager. Reviews are still
        // marked loaded, so a failure never blocks content-ready. Passing false refreshes the list
        // without calling finishLoading.
        service.getReviews(site.id_hash)
                .runNewThreadToUi()
                .doOnError { throwable -> Toast.makeText(localizedContext, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_LONG).show() }
                .onErrorReturn { reviewPager -> ReviewPager(null, null, emptyList(), null) }
                .subscribe { reviewPager ->
                    reviews = reviewPager.results
                    // Both branches emit what arrived; an empty result emits an empty list.
                    if (!reviewPager.results.isEmpty()) {
                        updateReviews(reviewPager.results)
                    } else {
                        updateReviews(emptyList())
                    }
                    reviewsLoaded = true
                    if (informationLoaded) finishLoading()
                }
                .addTo(disposables)
    }

    override fun showSite() {
        // currentSite is set only by updateProductsAndMenus.
        siteRelay.accept(currentSite)
    }

    override fun showGallery() {
        showPhotos()
    }

    override fun showReviews() {
        showAllReviews()
    }

    override fun showMenu() {
        showMenus()
    }

    /**
     * Offers the site's link to the apps that share text, through the host fragment.
     */
    override fun showShare() {
        // Returns quietly when no host fragment was set or it has been collected.
        val fragment = fragmentRef?.get() ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, site.name)
        // The app opens this link on the site (SplashActivity's deep link).
        intent.putExtra(Intent.EXTRA_TEXT, "${site.name}\n${Endpoints.appUrl}/explore/${site.id_hash}")
        // The site's name titles the app chooser.
        fragment.startActivity(Intent.createChooser(intent, site.name))
    }

    // A site is booked by phone.
    override fun showBooking() {
        callPhone()
    }

    // The detail screen has nothing these binding clicks could do, so it does not show their
    // views as buttons.
    override fun showSearch() {}

    override fun hideSearch() {}

    override fun hideGallery() {}

    override fun hideReviews() {}

    override fun hideMenu() {}

    override fun hideBooking() {}

    override fun selectParent(parent: Parent?) {
        // Marks the parent as loading before the request starts.
        parentLoadingRelay.accept(true)
        if (parent != null) {
            // Fetches the parent's slim site record. Inside subscribe, site is the fetched parent,
            // not this presenter's site. On failure the fallback Site with id 0 is still pushed to
            // parentSiteRelay, so subscribers must check its id.
            service.getSite(parent.id_hash, UWApp.resolveLocale(), "slim")
                    .compose(ReplayingShare.instance<Site>())
                    .runNewThreadToUi()
                    .doOnError { throwable ->
                        Toast.makeText(localizedContext, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_LONG).show()
                        parentLoadingRelay.accept(false)
                    }
                    .onErrorReturn { o -> Site(0, "", "") }
                    .subscribe { site ->
                        parentSiteRelay.accept(site)
                        parentLoadingRelay.accept(false)
                    }
                    .addTo(disposables)
        }
    }

    override fun getSiteView() : SiteView = siteState

    override fun updateReviews(listReviews: List<Review>) {
        reviewsRelay.accept(listReviews)
    }

    override fun updateDescription(s: String?) {
        // Only null gets the placeholder; an empty string is passed through unchanged.
        if (s != null) {
            descriptionRelay.accept(s)
        } else {
            descriptionRelay.accept(localizedContext.getString(R.string.description_not_available))
        }
    }

    override fun updateWebsite(s: String?) {
        // Both null and "" get the localized placeholder, and the field and relay always carry the
        // same value.
        if (s != null && s != "") {
            websiteRelay.accept(s)
            website = s
        } else {
            website = localizedContext.getString(R.string.website_not_available)
            websiteRelay.accept(website)
        }
    }

    override fun updateBusinessHours(hours: BusinessHours?) {
        val today = localizedContext.getString(R.string.today)
        val closed = localizedContext.getString(R.string.closed)
        // The week's schedule opens whether or not the site is open today.
        businessHours = hours
        // Uses only the first entry of today's list. For example, on a Wednesday (index 2) with
        // openHour(2) returning ["9:00-17:00"], the lines are "<today>: 9:00-17:00" and
        // "9:00-17:00". A day with no entries, or null hours, gives the single line "<today>:
        // <closed>".
        if (hours != null && hasOpenHours(hours)) {
            val hoursLines = ArrayList<String>(0)
            hoursLines.add(today + ": " + hours.openHour(currentDayIndex())[0])
            hoursLines.add(hours.openHour(currentDayIndex())[0])
            hoursRelay.accept(hoursLines)
        } else {
            val hoursLines = ArrayList<String>(0)
            hoursLines.add(today + ": " + closed)
            hoursRelay.accept(hoursLines)
        }
    }

    override fun updatePaymentMethods(methods: PaymentMethods?) {
        if (methods != null) {
            paymentRelay.accept(methods.displayString(context))
        } else {
            // A null value shows the localized "none" text.
            paymentRelay.accept(localizedContext.getString(R.string.none))
        }
    }

    fun hasOpenHours(businessHours: BusinessHours): Boolean {
        // True when today's list, in the Monday-first week, has any entry.
        return businessHours.openHour(currentDayIndex()).isNotEmpty()
    }

    // Index of today in a week that starts on Monday
    fun currentDayIndex(): Int {
        val calendar = Calendar.getInstance()
        // Calendar numbers the days Sunday 1 through Saturday 7, and this shifts them so Monday is
        // 0. For example, Thursday (5) gives 3 and Sunday (1) gives 6. The day is read in the
        // device's default time zone.
        when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> return 6
            Calendar.MONDAY -> return 0
            Calendar.TUESDAY -> return 1
            Calendar.WEDNESDAY -> return 2
            Calendar.THURSDAY -> return 3
            Calendar.FRIDAY -> return 4
            Calendar.SATURDAY -> return 5
            else -> return 0
        }
    }

    override fun updateProductsAndMenus(products: List<MenuGroup>?, menus: List<MenuGroup>?, site: Site) {
        val hasProducts: Boolean
        // Products are checked first. For example, if products is one group with no items and
        // menus is one group with five items, then hasProducts is false even though the menus have
        // items.
        if (products != null && !products.isEmpty()) {
            if (products[0].items.isEmpty()) {
                hasProducts = false
            } else {
                productsShown = true
                hasProducts = true
            }
        } else if (menus == null || menus.isEmpty() || menus[0].items.isEmpty()) {
            hasProducts = false
        } else {
            hasProducts = true
        }
        // Update view state
        setHasProducts(hasProducts)
        // The tab label follows the first non-empty list, products before menus, regardless of
        // item counts. When both lists are empty, no label is emitted.
        if (products != null && !products.isEmpty()) {
            setProductLabel(localizedContext.getString(R.string.detail_tab_product))
        } else if (menus != null && !menus.isEmpty()) {
            setProductLabel(localizedContext.getString(R.string.detail_tab_menu))
        }
        // Update menu items preview with at most the first three items
        if (menus != null && menus != emptyList<MenuGroup>()) {
            currentSite = site
            val firstMenu = menus[0]
            val itemsAll = firstMenu.items
            val itemsShow = ArrayList<MenuItem>()
            var i = 0
            // Copies up to the first three items; with two items, the preview has two.
            while (i <= 2) {
                if (itemsAll.size > i) itemsShow.add(itemsAll[i])
                ++i
            }
            setMenuItems(itemsShow)
        }
        // When both lists are present, the product preview is emitted after the menu preview, so
        // its items are the ones left in the relay. In the example above, that is an empty
        // preview.
        if (products != null && products != emptyList<MenuGroup>()) {
            currentSite = site
            val productMenu = products[0]
            val productList = productMenu.items
            val itemsShow = ArrayList<MenuItem>()
            var i = 0
            while (i <= 2) {
                if (productList.size > i) itemsShow.add(productList[i])
                ++i
            }
            setMenuItems(itemsShow)
        }
    }

    override fun setHasProducts(hasProducts: Boolean) {
        hasProductsRelay.accept(hasProducts)
    }

    override fun setProductLabel(label: String) {
        productLabelRelay.accept(label)
    }

    override fun publishReviewCount(reviewCount: Int) {
        reviewCountRelay.accept(reviewCount)
    }

    override fun publishParent(parent: Parent?) {
        parentRelay.accept(parent)
    }

    override fun setMenuItems(items: List<MenuItem>) {
        menuItemsRelay.accept(items)
    }

    override fun updateInfoPages(infoPages: List<InfoPage>?) {
        if (infoPages != null) {
            infoPagesRelay.accept(infoPages)
        } else {
            infoPagesRelay.accept(emptyList<InfoPage>())
        }
    }

    override fun updatePhotos(photos: List<Photo>?, defaultImage: ImageSet?) {
        // A non-null list, even an empty one, is emitted and takes precedence over the default
        // image.
        if (photos != null) {
            photosRelay.accept(photos)
        } else if (defaultImage != null) {
            val defaultPhotos = ArrayList<Photo>()
            defaultPhotos.add(Photo(0, defaultImage, null))
            this.photos = defaultPhotos
        }
    }

    override fun updateChildren(children: List<Parent>) {
        // Copies the short name only when currentSite has been set and has one. Otherwise
        // shortName keeps its value.
        if (currentSite?.short_name != null) {
            shortName = currentSite?.short_name!!
        }
        childrenRelay.accept(children)
    }

    override fun requestInfoRefresh() {
        infoRefreshRelay.emitUnit()
    }

    override fun finishLoading() {
        // Each load's completion calls this, and the second one to finish emits. The flags are
        // never reset, so a later loadReviews(true) emits content-ready again.
        if (reviewsLoaded && siteLoaded) {
            reviewsLoadingRelay.accept(false)
            contentReadyRelay.emitUnit()
        }
    }
}
