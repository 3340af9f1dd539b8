/*
 * Declares the state and events that a screen showing sites on a map and in a list binds to, with
 * no logic of its own. Inputs arrive as relay values and command methods, and outputs leave as
 * read-only Observables. A few vars hold plain state, and nobody is notified when they change.
 * Through DisposableHolder, implementations must also hold the disposables they create.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.mapbox.mapboxsdk.annotations.MarkerMapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.minimize.android.rxrecycleradapter.RxDataSource
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.injection.view.SiteViewModel
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.common.Optional
import com.soldatra.android.model.ListQuery
import com.soldatra.android.model.PriceFilter
import io.reactivex.Observable

interface MapListViewModel : DisposableHolder {

    /**
     * Plain vars, read on demand. Changing them emits nothing, so any stream that needs the new
     * value must read it itself.
     */
    var isIgnoreMapMove: Boolean
    var isLocationPermissionGranted: Boolean
    var totalCount: Int
    var totalLimit: Int
    var visibleRegion: VisibleRegion

    /**
     * BehaviorRelays replay their latest value to each new subscriber, while PublishRelays deliver
     * only later values, and relays never complete or error.
     */
    val isPanelVisible: BehaviorRelay<Boolean>
    val filterReset: BehaviorRelay<Boolean>
    val isResultEmpty: PublishRelay<Boolean>
    val mapReady: PublishRelay<Unit>
    /**
     * Optional wraps the location because RxJava 2 rejects null items, so absence must travel as
     * an empty Optional.
     */
    val updateLocation: BehaviorRelay<Optional<LatLng>>

    /**
     * Each filter toggle is its own BehaviorRelay, so the current on or off state is available to
     * a subscriber that attaches later.
     */
    val isResetAllEnabled: BehaviorRelay<Boolean>
    val allEnabled: BehaviorRelay<Boolean>
    val fnbEnabled: BehaviorRelay<Boolean>
    val retEnabled: BehaviorRelay<Boolean>
    val aoeEnabled: BehaviorRelay<Boolean>
    val toursEnabled: BehaviorRelay<Boolean>
    val accommEnabled: BehaviorRelay<Boolean>
    val priceAnyEnabled: BehaviorRelay<Boolean>
    val priceBelowEnabled: BehaviorRelay<Boolean>
    val priceRangeEnabled: BehaviorRelay<Boolean>
    val priceAboveEnabled: BehaviorRelay<Boolean>

    val displayMode: BehaviorRelay<ExploreDisplayMode>

    val mapPoint: BehaviorRelay<Optional<LatLng>>
    val pinPoint: BehaviorRelay<Optional<LatLng>>
    val mapViewCameraDidChange: BehaviorRelay<Optional<LatLng>>
    val mapViewCameraDidIdle: PublishRelay<Unit>

    val displayedListQuery: BehaviorRelay<ListQuery>

    val searchedText: PublishRelay<String>
    val resultsReset: PublishRelay<Unit>
    /**
     * Declared var, so the relay itself can be replaced, and subscribers keep the instance they
     * subscribed to and see nothing from a replacement.
     */
    var searchActive: BehaviorRelay<Boolean>

    val priceFiltered: PublishRelay<PriceFilter>
    val rateFiltered: PublishRelay<Int>

    val searchTapped: PublishRelay<Unit>
    val isRefreshing: BehaviorRelay<Boolean>
    val isFilterApplied: BehaviorRelay<Boolean>

    val adapter: RxDataSource<SiteView>

    val filteredQueryChanged: PublishRelay<Unit>
    val loadingEvents: PublishRelay<Boolean>
    val locationPending: BehaviorRelay<Boolean>
    val quickFilterActive: BehaviorRelay<Boolean>
    val loadFailed: BehaviorRelay<Boolean>

    /**
     * Read-only Observables: consumers can subscribe to these but cannot emit on them.
     */
    val openBusinessDetails: Observable<SiteView>
    val showFullScreen: Observable<Unit>
    val resetUI: Observable<Unit>
    val locationChanged: Observable<Boolean>
    val pinModels: Observable<List<SiteView>>
    val resultCounts: Observable<Int>
    val showBottomSheet: Observable<SiteViewModel>
    val dismissBottomSheet: Observable<Unit>

    fun showMarker(item: MarkerMapbox)
    fun moveCamera(address: LatLng)
    fun showItem(item: SiteView)

    fun showListMode(event: Boolean)

    fun selectLocation(address: LatLng)

    fun loadUserProfile()

    fun toggleDisplayMode()
    fun showCurrentLocation()
    fun resetFilters()
    fun selectAllCategories()
    fun quickFilterFnb()
    fun quickFilterRet()

    fun quickFilterAoe()
    fun quickFilterTours()
    fun quickFilterAccomm()
    fun selectPriceAny()
    fun selectPriceBelow()
    fun selectPriceRange()
    fun selectPriceAbove()
    fun toggleFilterPanel()
    fun startSearch()
    fun applyFilters()
    fun resetResults()
}
