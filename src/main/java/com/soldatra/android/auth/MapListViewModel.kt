package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.mapbox.mapboxsdk.annotations.MarkerMapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.minimize.android.rxrecycleradapter.e_2
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.injection.view.SiteViewModel
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.common.Optional
import com.soldatra.android.model.ListQuery
import com.soldatra.android.model.PriceFilter
import io.reactivex.Observable

/**
 * BehaviorRelay members replay their latest value to each new subscriber. PublishRelay members
 * deliver only values accepted after subscribing, so earlier events are lost.
 */
interface MapListViewModel : DisposableHolder {

    val mapVisible: BehaviorRelay<Boolean>
    val listVisible: BehaviorRelay<Boolean>
    val filterVisible: BehaviorRelay<Boolean>
    val sortVisible: BehaviorRelay<Boolean>
    val emptyVisible: BehaviorRelay<Boolean>
    val errorVisible: BehaviorRelay<Boolean>
    val progressVisible: BehaviorRelay<Boolean>
    val refreshEnabled: BehaviorRelay<Boolean>
    val searchVisible: BehaviorRelay<Boolean>
    val toolbarVisible: BehaviorRelay<Boolean>
    val fabVisible: BehaviorRelay<Boolean>
    val viewMode: BehaviorRelay<MapListMode>
    /**
     * Optional wraps LatLng because RxJava relays reject null values. An empty Optional is the
     * only way to signal no position.
     */
    val cameraPosition: BehaviorRelay<Optional<LatLng>>
    val selectedLocation: BehaviorRelay<Optional<LatLng>>
    val boundsChanges: BehaviorRelay<Optional<LatLng>>
    /**
     * This is a PublishRelay, so a map-ready event accepted before anyone subscribes is not
     * replayed. Subscribe before the map can become ready.
     */
    val mapReadySignal: PublishRelay<Unit>
    val retrySignal: Observable<Unit>
    val reloadSignal: Observable<Unit>

    val query: BehaviorRelay<ListQuery>
    val searchText: PublishRelay<String>
    val clearSearchSignal: PublishRelay<Unit>
    val filterActive: BehaviorRelay<Boolean>
    val priceFilter: PublishRelay<PriceFilter?>
    val resultCount: PublishRelay<Int>

    fun showMarker(marker: MarkerMapbox)
    fun moveCamera(latLng: LatLng)
    fun fitRegion(visibleRegion: VisibleRegion)

    fun showItem(item: SiteView)

    val countUpdates: Observable<Int>
    val itemSelectedSignal: PublishRelay<Unit>

    val itemsList: Observable<List<SiteView>>
    val itemFlag: BehaviorRelay<Boolean>
    val selectedItem: Observable<SiteView>

    val adapter: e_2<SiteView>
    val actionEvents: Observable<SiteViewModel>
    val scrollSignal: Observable<Unit>

    val reloadEvents: PublishRelay<Unit>

    val mapMode: PublishRelay<Boolean>

    val sortEnabled: BehaviorRelay<Boolean>
    val filterEnabled: BehaviorRelay<Boolean>
    val mapEnabled: BehaviorRelay<Boolean>
    val isListLoaded: Boolean

    val visibleCount: Int
    val totalCount: Int

    fun setLoadingState(refreshing: Boolean)

    fun selectLocation(location: LatLng)

    fun setMapEnabled(enabled: Boolean)
    fun setListEnabled(enabled: Boolean)

    fun clearMarkers()

    fun zoomIn()
    fun zoomOut()
    fun showProgress()
    fun hideProgress()
    fun showList()
    fun showMap()

    fun clearFilters()
    fun refreshItems()
    fun scrollToTop()
    fun hideKeyboard()
    fun openFilter()
    fun closeFilter()
    fun openSort()
    fun closeSort()
    fun showEmpty()
    fun hideEmpty()
    fun clearSelection()
    val emptyBoolean: Observable<Boolean>
    val selectionFlag: BehaviorRelay<Boolean>

    val mapState: BehaviorRelay<Boolean>
    val listState: BehaviorRelay<Boolean>
    val searchState: PublishRelay<Boolean>
    val refreshState: PublishRelay<Unit>
    val locationState: BehaviorRelay<Optional<LatLng>>
}
