/*
 * Holds the state and reactive pipelines behind the explore screen's map and list of sites. Camera
 * moves, category toggles and search text update `displayedListQuery`. A `searchTapped` signal
 * then sends that query to `UwaiApi.getSites`, and the returned sites reach the adapter and map
 * pins through `_sites` and `pinModels`. The advanced filter panel edits a separate staged query,
 * `filteredListQuery`, which is previewed through `resultCounts` and copied into the displayed
 * query when filters are applied. Most pipelines are built once in `init` and added to
 * `disposables`, so the UI only calls the override methods and observes the relays.
 */
package com.soldatra.android.auth

import android.content.Context
import android.location.Location
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.mapbox.mapboxsdk.annotations.MarkerMapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.minimize.android.rxrecycleradapter.RxDataSource
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.Optional
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitToRelay
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.emitUntilTrigger
import com.soldatra.android.common.logMessage
import com.soldatra.android.common.mapToUnit
import com.soldatra.android.common.onNext
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.unwrapOptional
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.injection.view.SiteViewModel
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.model.DistanceFilter
import com.soldatra.android.model.ImageSet
import com.soldatra.android.model.ListQuery
import com.soldatra.android.model.PriceFilter
import com.soldatra.android.model.Site
import com.soldatra.android.model.User
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.getAnalyticsTracker
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function6
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import retrofit2.Retrofit
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Built with a Retrofit instance that creates the API service. `userManager` and `context` are
 * injected in `init`, so they are only usable when `UWApp.appComponent` is non-null at
 * construction.
 */
class ExploreViewModel(private val retrofit: Retrofit) : RxBaseViewModel(),
        Labeled, MapListViewModel, Loggable {

    @Inject
    lateinit var userManager: AuthRepository

    @Inject
    lateinit var context: Context

    /**
     * Read at emission time by the `showFullScreen` filter, so setting it suppresses full-screen
     * events for camera moves that happen while it is true.
     */
    override var isIgnoreMapMove = false

    override var isLocationPermissionGranted = false

    /**
     * Overwritten from each search response's `count`, alongside `totalLimit`.
     */
    override var totalCount = 0

    /**
     * Point of the last query sent by the search pipeline; `locationChanged` compares new points
     * against it and stays silent while it is null.
     */
    var lastLocation: LatLng? = null

    override val isPanelVisible: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val filterReset: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val isResultEmpty: PublishRelay<Boolean> = PublishRelay.create()
    override val mapReady: PublishRelay<Unit> = PublishRelay.create()
    override val updateLocation: BehaviorRelay<Optional<LatLng>> =
            BehaviorRelay.createDefault(Optional.empty())

    /**
     * Set true by any quick filter or price choice and false by `resetFilters`; `applyFilters`
     * branches on it to decide between applying the staged query and clearing filters.
     */
    override val isResetAllEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val allEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    override val fnbEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    override val retEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    override val aoeEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    override val toursEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    override val accommEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    override val priceAnyEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    override val priceBelowEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val priceRangeEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val priceAboveEnabled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    override val displayMode: BehaviorRelay<ExploreDisplayMode> =
            BehaviorRelay.createDefault(ExploreDisplayMode.MAP)

    /**
     * Camera target set by location updates and `moveCamera`; its first non-empty value also
     * starts the `location` stream used for searching.
     */
    override val mapPoint: BehaviorRelay<Optional<LatLng>> =
            BehaviorRelay.createDefault(Optional.empty())
    override val pinPoint: BehaviorRelay<Optional<LatLng>> =
            BehaviorRelay.createDefault(Optional.empty())
    override val mapViewCameraDidChange: BehaviorRelay<Optional<LatLng>> =
            BehaviorRelay.createDefault(Optional.empty())
    /**
     * Camera-idle events; `resetUI` ignores the first one and waits for three quiet seconds.
     */
    override val mapViewCameraDidIdle: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Query that drives the visible search. Its point, item types and search text are updated in
     * place by copy-and-accept, and its `distance` is written directly on the current value just
     * before each request.
     */
    override val displayedListQuery: BehaviorRelay<ListQuery> = BehaviorRelay.createDefault(ListQuery())
    /**
     * Staged advanced-filter query; it stays empty until a price, distance or rate filter is
     * picked, after which point and item-type changes are mirrored into it as well.
     */
    val filteredListQuery: BehaviorRelay<Optional<ListQuery>> =
            BehaviorRelay.createDefault(Optional.empty())

    override val searchedText: PublishRelay<String> = PublishRelay.create()
    override val resultsReset: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Emits true whenever the latest searched text is non-empty.
     */
    override var searchActive: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    val distanceFiltered: PublishRelay<DistanceFilter> = PublishRelay.create()
    override val priceFiltered: PublishRelay<PriceFilter> = PublishRelay.create()
    override val rateFiltered: PublishRelay<Int> = PublishRelay.create()

    override val searchTapped: PublishRelay<Unit> = PublishRelay.create()
    override val isRefreshing: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val isFilterApplied: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * Backs `openBusinessDetails`; fed by `showItem`.
     */
    private val itemSelectRelay: PublishRelay<SiteView> = PublishRelay.create()
    /**
     * Fired by `showCurrentLocation` to let the latest `updateLocation` value through to the map.
     */
    private val locationRequests: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Raw site lists from each successful search, debounced into `pinModels`.
     */
    private val _sites: PublishRelay<List<Site>> = PublishRelay.create()
    /**
     * Marker picked on the map; non-empty values drive `showBottomSheet`, empty ones drive
     * `dismissBottomSheet`.
     */
    private val _selectedMarker: BehaviorRelay<Optional<MarkerMapbox>> =
            BehaviorRelay.createDefault(Optional.empty())

    /**
     * List data source refreshed from `pinModels` on the main thread.
     */
    override val adapter = RxDataSource<SiteView>(listOf())

    override val filteredQueryChanged: PublishRelay<Unit> = PublishRelay.create()
    override val loadingEvents: PublishRelay<Boolean> = PublishRelay.create()
    override val locationPending: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val quickFilterActive: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    /**
     * Set true when either network call fails; nothing in this class sets it back to false.
     */
    override val loadFailed: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * Replaced by `total_limit` from each search response.
     */
    override var totalLimit = 50

    val service: UwaiApi = retrofit.create(UwaiApi::class.java)

    /**
     * All four corners start at one point, so `visibleDistance` returns 0 until the region is
     * replaced, and the first search radius falls back to 300.
     */
    override var visibleRegion = VisibleRegion(
            LatLng(-34.93, 138.6),
            LatLng(-34.93, 138.6),
            LatLng(-34.93, 138.6),
            LatLng(-34.93, 138.6), null
    )

    override val openBusinessDetails: Observable<SiteView>
    override val showFullScreen: Observable<Unit>
    override val resetUI: Observable<Unit>
    override val locationChanged: Observable<Boolean>
    override val pinModels: Observable<List<SiteView>>
    override val resultCounts: Observable<Int>
    override val showBottomSheet: Observable<SiteViewModel>
    override val dismissBottomSheet: Observable<Unit>

    init {
        // Injection must run before any pipeline below touches `userManager` or `context`.
        UWApp.appComponent?.inject(this)

        openBusinessDetails = itemSelectRelay

        // Location updates reach the map only through `emitUntilTrigger` with `locationRequests`.
        // Each update that passes moves both `mapPoint` and the camera point and clears the
        // pending-location flag.
        updateLocation.emitUntilTrigger(locationRequests)
                .subscribe {
                    logMessage("locationUpdated = $it")
                    mapPoint.accept(it)
                    mapViewCameraDidChange.accept(it)
                    locationPending.accept(false)
                }.addTo(disposables)

        mapViewCameraDidChange
                .subscribe {
                    logMessage("current point = $it")
                }.addTo(disposables)

        // `skip(5)` ignores the first five camera values, including the empty default replayed on
        // subscription, so the initial map settling does not go full-screen.
        showFullScreen = mapViewCameraDidChange.skip(5).mapToUnit().runOnMain()
                .filter { !isIgnoreMapMove }

        // The first idle event is skipped; after that, a reset fires once the camera has been idle
        // for 3 seconds with no further idle events.
        resetUI = mapViewCameraDidIdle.skip(1).debounce(3, TimeUnit.SECONDS).mapToUnit().runOnMain()

        // Item type chosen by the category toggles; empty when all or none are selected
        val typeFilterChange = Observable.combineLatest(
                allEnabled, fnbEnabled, retEnabled, aoeEnabled, toursEnabled, accommEnabled,
                Function6<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, String> { all, fnb, ret, aoe, tours, accomm ->
                    if (listOf(fnb, ret, aoe, tours, accomm).filter { it }.size == 5) ""
                    else if (fnb) "F&B"
                    else if (ret) "RET"
                    else if (aoe) "AOE"
                    else if (tours) "TOUR"
                    else if (accomm) "ACCOMM"
                    else ""
                }
        ).startWith("").throttleLast(300, TimeUnit.MILLISECONDS)

        // First known map point, then debounced camera positions
        val location = Observable.concat(listOf(
                mapPoint.unwrapOptional().take(1),
                mapViewCameraDidChange.unwrapOptional().debounce(200, TimeUnit.MILLISECONDS)))

        // Pairs the current item-type string with the current search point; nothing is emitted
        // until `location` has produced its first point.
        val itemTypesWithLocation = Observable.combineLatest(typeFilterChange, location,
                BiFunction<String, LatLng, Pair<String, LatLng>> { t1, t2 -> Pair(t1, t2) })

        itemTypesWithLocation
                .subscribe {
                    logMessage("itemTypes = ${it.first}, latlng = ${it.second}")
                    // Only itemTypes and point change here; search text, prices, rate and distance
                    // carry over from the current displayed query.
                    val query = displayedListQuery.value!!.copy(itemTypes = it.first, point = it.second)
                    displayedListQuery.accept(query)
                    // The staged filter query is kept in step, so applying filters later does not
                    // restore an old point or category.
                    if (!filteredListQuery.value!!.isNull) {
                        val filteredQuery = filteredListQuery.value!!.value!!
                                .copy(itemTypes = it.first, point = it.second)
                        filteredListQuery.accept(Optional(filteredQuery))
                    }
                }.addTo(disposables)

        // After throttling, each category change fires a search; the `startWith("")` value also
        // triggers one.
        typeFilterChange.throttleLast(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    searchTapped.emitUnit()
                }.addTo(disposables)

        // The first combined type and location fires an initial search, so results load as soon as
        // a point is known.
        itemTypesWithLocation.take(1)
                .subscribe {
                    searchTapped.emitUnit()
                }.addTo(disposables)

        // Search pipeline. Displayed queries pass when `searchTapped` fires, through
        // `emitUntilTrigger`. Duplicates and queries without a point are dropped. Each remaining
        // query becomes request params and a `getSites` call, and the call's results are published
        // to `_sites`.
        displayedListQuery.emitUntilTrigger(searchTapped)
                .distinctUntilChanged()
                .filter { it.point != null }
                .doOnNext {
                    // Remembered for `locationChanged`, which measures later points against this
                    // one.
                    lastLocation = it.point
                    // Search radius is half the visible width, 300 m when that rounds to zero
                    displayedListQuery.value!!.distance = Math.round(visibleDistance(visibleRegion)) / 2
                    // Integer halving of the rounded width. For example, 1999.6 m rounds to 2000
                    // and gives 1000, while 0.9 m rounds to 1 and gives 0, which is then replaced
                    // by 300.
                    if (Math.round(visibleDistance(visibleRegion)) / 2 == 0) {
                        displayedListQuery.value!!.distance = 300
                    }
                }
                .map { it.params() }
                .doOnNext { isRefreshing.accept(true) }
                .switchMap {
                    // `switchMap` drops the response of an older request when a newer query
                    // arrives. On error, the inner stream is replaced by `never()`, so the outer
                    // pipeline stays subscribed but that query yields no results.
                    service.getSites(it, "slim").runNewThreadToUi()
                            .doOnError {
                                loadFailed.accept(true)
                                isRefreshing.accept(false)
                            }
                            .doOnNext { isRefreshing.accept(false) }
                            .onErrorResumeNext(Observable.never())
                }
                .doOnNext { pager ->
                    loadingEvents.accept(false)
                    // When search text is present, a "search" event records the display mode (1
                    // for map, 2 for list), the term, its length and the size of this page of
                    // results.
                    val results = pager.results
                    val search = displayedListQuery.value!!.search
                    if (!search.isNullOrBlank()) {
                        val map = HashMap<String, String>()
                        map["sloc"] = if (displayMode.value == ExploreDisplayMode.MAP) "1" else "2"
                        map["ster"] = search
                        map["tlen"] = search.length.toString()
                        map["nres"] = results.size.toString()
                        getAnalyticsTracker().trackEvent("search", map)
                    }
                }
                .map {
                    // Totals are stored as a side effect before only the result list is passed on
                    // to `_sites`.
                    totalCount = it.count
                    totalLimit = it.total_limit
                    it.results
                }
                .emitToRelay(_sites)
                .addTo(disposables)

        // Emits when the displayed point moved away from the last searched location
        locationChanged = displayedListQuery.skip(1)
                .filter { it.point != null }
                .map { it.point!! }
                .filter { point ->
                    if (!isRefreshing.value!! && lastLocation != null) {
                        isRefreshing.accept(false)
                        val lastPosition = Location("")
                        lastPosition.latitude = lastLocation!!.latitude
                        lastPosition.longitude = lastLocation!!.longitude
                        val pointPosition = Location("")
                        pointPosition.latitude = point.latitude
                        pointPosition.longitude = point.longitude
                        lastPosition.distanceTo(pointPosition) > 1
                    } else {
                        false
                    }
                }.map { true }

        // `_sites` is debounced by 300 ms and each site is wrapped in a `SiteViewModel`. Each
        // subscriber builds its own chain on top of `_sites`.
        pinModels = _sites.debounce(300, TimeUnit.MILLISECONDS)
                .map<List<SiteView>> { it.map(::SiteViewModel) }

        // An empty list raises `isResultEmpty`, and the adapter is always refreshed, even with no
        // items.
        pinModels.runOnMain()
                .subscribe {
                    isResultEmpty.accept(it.isEmpty())
                    adapter.updateDataSet(it).updateAdapter()
                }.addTo(disposables)

        // Typing updates only the displayed query; no request is sent until `searchTapped` fires.
        searchedText
                .subscribe { search ->
                    displayedListQuery.accept(displayedListQuery.value!!.copy(search = search))
                    searchActive.accept(search.isNotEmpty())
                }.addTo(disposables)

        // The price, distance and rate pickers each start from the staged query, or from the
        // displayed query when nothing is staged yet. So the first pick also copies the current
        // search text, point and types.
        priceFiltered.map {
            val query = filteredListQuery.value!!.value ?: displayedListQuery.value!!
            Optional(query.copy(maxPrice = it.max, minPrice = it.min))
        }.emitToRelay(filteredListQuery).addTo(disposables)

        distanceFiltered.map {
            val query = filteredListQuery.value!!.value ?: displayedListQuery.value!!
            Optional(query.copy(distance = it.distance))
        }.emitToRelay(filteredListQuery).addTo(disposables)

        rateFiltered.map {
            val query = filteredListQuery.value!!.value ?: displayedListQuery.value!!
            Optional(query.copy(rate = it))
        }.emitToRelay(filteredListQuery).addTo(disposables)

        // Preview counts for the filter panel. Staged queries are debounced by 1 second, and the
        // first non-empty staged query after subscribing is skipped. Each remaining one is sent to
        // `getSites`, and its result list's size is emitted, which is the page size rather than
        // `pager.count`.
        resultCounts = filteredListQuery.debounce(1, TimeUnit.SECONDS).unwrapOptional().skip(1)
                .doOnNext { filteredQueryChanged.emitUnit() }
                .map { it.params() }
                .switchMap {
                    // Same failure handling as the main search. This path never sets
                    // `isRefreshing` true, yet an error still clears it.
                    service.getSites(it, "slim").runNewThreadToUi()
                            .doOnError {
                                loadFailed.accept(true)
                                isRefreshing.accept(false)
                            }
                            .onErrorResumeNext(Observable.never())
                }
                .map { it.results.count() }

        // `BehaviorRelay` replays its value on subscription, so this block runs once during `init`
        // with false, and again on every later accept.
        isFilterApplied
                .subscribe { isFilterApplied ->
                    if (isFilterApplied) {
                        // Applying copies the staged query into the displayed one whole and logs
                        // its filter values; with nothing staged, the displayed query is left
                        // unchanged.
                        val query = filteredListQuery.value!!.value
                        if (query != null) {
                            displayedListQuery.accept(query)
                            val map = HashMap<String, String>()
                            map["floc"] = if (displayMode.value == ExploreDisplayMode.MAP) "1" else "2"
                            val filters = query.filtersValue()
                            map["lf"] = filters.optString("1") ?: ""
                            map["sf"] = filters.optString("2") ?: ""
                            map["ef"] = filters.optString("3") ?: ""
                            map["pf"] = filters.optString("4") ?: ""
                            map["rf"] = filters.optString("5") ?: ""
                            map["df"] = filters.optString("6") ?: ""
                            map["tf"] = filters.optString("7") ?: ""
                            map["af"] = filters.optString("9") ?: ""
                            getAnalyticsTracker().trackEvent("set_adv_filter", map)
                        }
                    } else {
                        // Clearing rebuilds the displayed query from `ListQuery()` defaults,
                        // keeping only item types and point, which drops search text, prices,
                        // distance and rate.
                        val query = displayedListQuery.value!!
                        displayedListQuery.accept(ListQuery(itemTypes = query.itemTypes, point = query.point))
                    }
                }.addTo(disposables)

        // Markers with a null tag are dropped. A non-null tag must be a SiteViewModel or the
        // cast throws. The impression is tracked inside flatMap, so it is logged once per
        // subscriber per selection. Categories outside the five listed leave lc unset.
        showBottomSheet = _selectedMarker.unwrapOptional()
                .flatMap { marker ->
                    if (marker.tag != null) {
                        val tag = marker.tag as SiteViewModel
                        val map = HashMap<String, String>()
                        val jsonMap = HashMap<String, JSONObject?>()
                        map["lid"] = tag.site.id.toString()
                        when (tag.site.category) {
                            "AOE" -> map["lc"] = "3"
                            "F&B" -> map["lc"] = "1"
                            "RET" -> map["lc"] = "2"
                            "TOUR" -> map["lc"] = "7"
                            "ACCOMM" -> map["lc"] = "9"
                        }
                        map["iloc"] = "1"
                        // Logged as JSON, the selection carries the displayed query's filter
                        // values at the time of the tap.
                        jsonMap["fsel"] = displayedListQuery.value!!.filtersValue()
                        getAnalyticsTracker().trackEventWithJson("listing_impression", map, jsonMap)
                        Observable.just(tag)
                    } else {
                        Observable.empty<SiteViewModel>()
                    }
                }

        // The empty default is replayed to each new subscriber, so each one receives a dismiss at
        // subscription time.
        dismissBottomSheet = _selectedMarker.filter { it.isNull }.mapToUnit()
    }

    /**
     * Each call emits, so tapping the same marker twice shows the sheet twice.
     */
    override fun showMarker(item: MarkerMapbox) {
        _selectedMarker.accept(Optional(item))
    }

    override fun showItem(item: SiteView) {
        itemSelectRelay.accept(item)
    }

    /**
     * Fetches the current user, substituting a placeholder user with id 0, empty strings and
     * default avatar links if the call fails. The stored profile is written only while its display
     * name is null or blank, so an existing name is never overwritten. Because the error is
     * replaced first, the later `doOnError` receives nothing.
     */
    override fun loadUserProfile() {
        service.getUser()
                .runNewThreadToUi()
                .onErrorReturn {
                    User(
                            0,
                            "",
                            "",
                            ImageSet(
                                    "http://cdn.example/get/640x480/defaults/default_avatar.png",
                                    "http://cdn.example/get/1024x768/defaults/default_avatar.png",
                                    "http://cdn.example/get/800x600/defaults/default_avatar.png"
                            ),
                            false
                    )
                }
                .doOnError { }.subscribe { v ->
                    if (userManager.displayName.isNullOrBlank()) {
                        userManager.displayName = v.display_name
                        userManager.email = v.email
                        userManager.avatar = v.avatar
                        userManager.wechatLogin = v.is_wechat
                    }
                }.addTo(disposables)
    }

    /**
     * Flips between map and list.
     */
    override fun toggleDisplayMode() {
        if (displayMode.value == ExploreDisplayMode.MAP) {
            displayMode.accept(ExploreDisplayMode.LIST)
        } else {
            displayMode.accept(ExploreDisplayMode.MAP)
        }
    }

    /**
     * The `event` argument is ignored; list mode is entered only from map mode.
     */
    override fun showListMode(event: Boolean) {
        if (displayMode.value == ExploreDisplayMode.MAP) {
            displayMode.accept(ExploreDisplayMode.LIST)
        }
    }

    /**
     * Records the tap and releases the latest known device location to the map via
     * `locationRequests`.
     */
    override fun showCurrentLocation() {
        logMessage("showCurrentLoc")
        getAnalyticsTracker().trackEvent("current_location")
        locationRequests.onNext()
    }

    override fun resetFilters() {
        isResetAllEnabled.accept(false)
        // With all five categories on, `typeFilterChange` yields an empty item type.
        listOf(fnbEnabled, retEnabled, aoeEnabled, accommEnabled,
                toursEnabled
        ).forEach {
            it.accept(true)
        }
        // `allEnabled` is cleared here, while `selectAllCategories` sets it and clears the five
        // categories; both end with no item-type filter.
        listOf(allEnabled).forEach {
            it.accept(false)
        }
        listOf(priceAnyEnabled).forEach {
            it.accept(true)
        }
        listOf(priceBelowEnabled, priceRangeEnabled, priceAboveEnabled).forEach {
            it.accept(false)
        }
        // No `PriceFilter` is emitted here, so a staged price range stays in `filteredListQuery`
        // until a price is chosen again.
        filterReset.accept(false)
    }

    /**
     * All five category flags go false, which makes `typeFilterChange` yield an empty item type.
     */
    override fun selectAllCategories() {
        allEnabled.accept(true)
        listOf(fnbEnabled, retEnabled, aoeEnabled, toursEnabled,
                accommEnabled
        ).forEach {
            it.accept(false)
        }
    }

    /**
     * Each quick filter leaves exactly one category on. `typeFilterChange` then maps that category
     * to its item-type string, for example "F&B" here, which triggers a throttled search.
     */
    override fun quickFilterFnb() {
        isResetAllEnabled.accept(true)
        listOf(fnbEnabled).forEach {
            it.accept(true)
        }
        listOf(allEnabled, retEnabled, aoeEnabled, toursEnabled,
                accommEnabled
        ).forEach {
            it.accept(false)
        }
        quickFilterActive.accept(true)
        // The five quick filters send the same event keys; each sets exactly one of the five
        // true/false flags to "true", and "floc" is 1 in map mode and 2 in list mode.
        getAnalyticsTracker().trackEvent(
                "quick_filter", hashMapOf(
                "floc" to if (displayMode.value ==
                        ExploreDisplayMode.MAP) "1" else "2",
                "lf" to "true", "sf" to
                "false", "ef" to "false", "tf" to "false", "af" to "false"
        )
        )
    }

    override fun quickFilterRet() {
        isResetAllEnabled.accept(true)
        listOf(retEnabled).forEach {
            it.accept(true)
        }
        listOf(allEnabled, fnbEnabled, aoeEnabled, toursEnabled,
                accommEnabled
        ).forEach {
            it.accept(false)
        }
        quickFilterActive.accept(true)
        getAnalyticsTracker().trackEvent(
                "quick_filter", hashMapOf(
                "floc" to if (displayMode.value ==
                        ExploreDisplayMode.MAP) "1" else "2",
                "lf" to "false", "sf" to
                "true", "ef" to "false", "tf" to "false", "af" to "false"
        )
        )
    }

    override fun quickFilterAoe() {
        isResetAllEnabled.accept(true)
        listOf(aoeEnabled).forEach {
            it.accept(true)
        }
        listOf(allEnabled, fnbEnabled, retEnabled, toursEnabled,
                accommEnabled
        ).forEach {
            it.accept(false)
        }
        quickFilterActive.accept(true)
        getAnalyticsTracker().trackEvent(
                "quick_filter", hashMapOf(
                "floc" to if (displayMode.value ==
                        ExploreDisplayMode.MAP) "1" else "2",
                "lf" to "false", "sf" to
                "false", "ef" to "true", "tf" to "false", "af" to "false"
        )
        )
    }

    override fun quickFilterTours() {
        isResetAllEnabled.accept(true)
        listOf(toursEnabled).forEach {
            it.accept(true)
        }
        listOf(allEnabled, fnbEnabled, retEnabled, aoeEnabled,
                accommEnabled
        ).forEach {
            it.accept(false)
        }
        quickFilterActive.accept(true)
        getAnalyticsTracker().trackEvent(
                "quick_filter", hashMapOf(
                "floc" to if (displayMode.value ==
                        ExploreDisplayMode.MAP) "1" else "2",
                "lf" to "false", "sf" to
                "false", "ef" to "false", "tf" to "true", "af" to "false"
        )
        )
    }

    override fun quickFilterAccomm() {
        isResetAllEnabled.accept(true)
        listOf(accommEnabled).forEach {
            it.accept(true)
        }
        listOf(allEnabled, fnbEnabled, retEnabled, aoeEnabled,
                toursEnabled
        ).forEach {
            it.accept(false)
        }
        quickFilterActive.accept(true)
        getAnalyticsTracker().trackEvent(
                "quick_filter", hashMapOf(
                "floc" to if (displayMode.value ==
                        ExploreDisplayMode.MAP) "1" else "2",
                "lf" to "false", "sf" to
                "false", "ef" to "false", "tf" to "false", "af" to "true"
        )
        )
    }

    /**
     * Price choices set exactly one of the four price flags, then push a `PriceFilter` into the
     * staged query through `priceFiltered`.
     */
    override fun selectPriceAny() {
        isResetAllEnabled.accept(true)
        listOf(priceAnyEnabled).forEach {
            it.accept(true)
        }
        listOf(priceBelowEnabled, priceRangeEnabled, priceAboveEnabled).forEach {
            it.accept(false)
        }
        // Clears the staged price bounds via `PriceFilter.noFilter()`; results change only once
        // `applyFilters` runs.
        priceFiltered.accept(PriceFilter.noFilter())
    }

    override fun selectPriceBelow() {
        isResetAllEnabled.accept(true)
        listOf(priceBelowEnabled).forEach {
            it.accept(true)
        }
        listOf(priceAnyEnabled, priceRangeEnabled, priceAboveEnabled).forEach {
            it.accept(false)
        }
        // Bounds used by the three price choices: below 12, between 12 and 30, and above 30.
        priceFiltered.accept(PriceFilter.below(12))
        isResetAllEnabled.accept(true)
    }

    override fun selectPriceRange() {
        isResetAllEnabled.accept(true)
        listOf(priceRangeEnabled).forEach {
            it.accept(true)
        }
        listOf(priceAnyEnabled, priceBelowEnabled, priceAboveEnabled).forEach {
            it.accept(false)
        }
        priceFiltered.accept(PriceFilter.range(12, 30))
        isResetAllEnabled.accept(true)
    }

    override fun selectPriceAbove() {
        isResetAllEnabled.accept(true)
        listOf(priceAboveEnabled).forEach {
            it.accept(true)
        }
        listOf(priceAnyEnabled, priceBelowEnabled, priceRangeEnabled).forEach {
            it.accept(false)
        }
        priceFiltered.accept(PriceFilter.above(30))
        isResetAllEnabled.accept(true)
    }

    /**
     * Flips panel visibility and logs an "adv_filter" event only when the panel opens.
     */
    override fun toggleFilterPanel() {
        isPanelVisible.accept(!isPanelVisible.value!!)
        if (isPanelVisible.value!!) {
            getAnalyticsTracker()
                    .trackEvent("adv_filter")
        }
    }

    /**
     * Triggers the search pipeline with the current displayed query.
     */
    override fun startSearch() {
        searchTapped.emitUnit()
    }

    override fun applyFilters() {
        // Any quick filter or price choice means the staged query is applied. A search is fired
        // here only if the panel was open; otherwise the displayed query changes without one.
        if (isResetAllEnabled.value!!) {
            isFilterApplied.accept(true)
            filterReset.accept(true)
            if (isPanelVisible.value!!) {
                isPanelVisible.accept(false)
                searchTapped.emitUnit()
            }
        } else {
            // Nothing chosen: filters are cleared, the panel closes and a search runs with the
            // reduced query.
            isFilterApplied.accept(false)
            isPanelVisible.accept(false)
            searchTapped.emitUnit()
        }
    }

    override fun resetResults() {
        resultsReset.emitUnit()
    }

    /**
     * Moves both map and pin to the address before searching there.
     */
    override fun moveCamera(address: LatLng) {
        mapPoint.accept(Optional(address))
        pinPoint.accept(Optional(address))
        selectLocation(address)
    }

    /**
     * Sets the search point on the displayed query and, if present, on the staged one, then fires
     * a search.
     */
    override fun selectLocation(address: LatLng) {
        val filter = displayedListQuery.value!!.copy(point = address)
        displayedListQuery.accept(filter)
        if (!filteredListQuery.value!!.isNull) {
            val query = filteredListQuery.value!!
                    .value!!.copy(point = address)
            filteredListQuery.accept(Optional(query))
        }
        searchTapped.emitUnit()
    }

    // Distance in metres across the top edge of the visible region
    private fun visibleDistance(region: VisibleRegion?) =
            region?.let {
                // `distanceBetween` writes the distance in metres to index 0; with a one-element
                // array, index `size - 1` is that same slot.
                var result = FloatArray(1)
                Location.distanceBetween(
                        it.farLeft.latitude,
                        it.farLeft.longitude,
                        it.farRight.latitude,
                        it.farRight.longitude, result
                )
                result[result.size - 1]
            } ?: 0f

    /**
     * Always empty for this view model.
     */
    override val label: String
        get() = ""
}
