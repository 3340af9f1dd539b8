/*
 * Builds the Explore screen around MapListViewModel, which is injected when the fragment is
 * constructed. bindViews hands the binding its targets, adds the map view and the list fragment,
 * and subscribes to the view model's display, search and filter streams on the main thread,
 * keeping every subscription in disposeBag. The map is ready only later: onMapReady then wires
 * camera and marker events to the view model, draws pins from pinModels, signals mapReady, and
 * only after that deals with location permission. Every location path ends in the view model's
 * moveCamera, whose mapPoint stream animates the camera.
 */
package com.soldatra.android.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.ExploreDisplayMode
import com.soldatra.android.auth.ExploreViewModel
import com.soldatra.android.auth.MapListViewModel
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Optional
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.common.emitToRelay
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.hideKeyboard
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.textChanges
import com.soldatra.android.common.unwrapOptional
import com.soldatra.android.databinding.ExploreFragmentBinding
import com.soldatra.android.network.Labeled
import com.soldatra.android.standin.PlainMapView
import com.soldatra.android.view.activity.QRActivity
import javax.inject.Inject

/**
 * The Explore tab: sites around the map's centre, as pins on the map or as a list, with search,
 * quick filters and the advanced filter panel. The click targets of the layout call the view model
 * through ExploreFragmentBinding; the map, the list, the search field and the location are wired
 * here. HomeActivity binds the view model's navigation streams (bottom sheet, details, bottom bar).
 */
class ExploreFragment : BaseFragment(R.layout.fragment_explore), Labeled {

    /**
     * Filled in init. If injection did not run, the first read throws because these are lateinit.
     */
    @Inject lateinit var viewModel: MapListViewModel
    @Inject lateinit var eventRelay: EventRelay

    private lateinit var dataBinding: ExploreFragmentBinding

    /**
     * HomeActivity reads the search text to decide whether the bottom bar may slide away.
     */
    val searchField: EditText
        get() = dataBinding.searchField

    /**
     * Null until setupMap runs. While it is null, the location fallbacks use the default region's
     * far-left corner.
     */
    var mapView: PlainMapView? = null
    /**
     * Created with the fragment and added once as a child in setupList.
     */
    private val siteListFragment = SiteListFragment()

    /**
     * The device's last known position, once location permission was granted; the list rows
     * measure their distance from it.
     */
    var lastLocation: Location? = null

    /**
     * Injection runs at construction: HomeActivity subscribes to viewModel as soon as this fragment
     * is set, before its view exists.
     */
    init {
        // With no app component nothing is injected, and the first use of viewModel throws.
        UWApp.appComponent?.inject(this)
    }

    override val label: String
        get() = "Explore"

    // A tab: no back arrow.
    override fun showBackButton() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        // as? gives the binding null instead of failing when the injected view model is some other
        // MapListViewModel.
        dataBinding.setActions(viewModel as? ExploreViewModel)
        // Gives the layout this fragment, so its reset text can call resetFilters.
        dataBinding.setFragment(this)
        // Loads the user's profile into the session once, if no display name is stored yet.
        viewModel.loadUserProfile()

        setupMap()
        setupList()
        bindDisplay()
        bindSearch()
        bindFilters()

        dataBinding.scanButton.setOnClickListener {
            startActivity(Intent(context, QRActivity::class.java))
        }
    }

    private fun setupMap() {
        // The map is built in code and added to the layout's container, filling it.
        val map = PlainMapView(context!!)
        view!!.findViewById<FrameLayout>(R.id.fragment_explore_map_container)
                .addView(map, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mapView = map
        // The search radius comes from what the map shows, so the location (and the first search)
        // waits until the map has its size.
        map.getMapAsync { onMapReady(map) }
    }

    private fun onMapReady(map: PlainMapView) {
        // The callback is posted: the fragment may be gone by then.
        val context = context ?: return

        // A pin tap selects its site; HomeActivity opens the bottom sheet for it.
        map.setOnMarkerClickListener { marker ->
            viewModel.showMarker(marker)
            // Returning true consumes the tap, so the map adds no handling of its own for the
            // marker.
            true
        }
        map.addOnCameraMoveListener {
            // Reports the centre on every step while the camera moves.
            viewModel.mapViewCameraDidChange.accept(Optional(map.cameraPosition.target))
        }
        map.addOnCameraIdleListener {
            // The search radius follows what the map shows.
            viewModel.visibleRegion = map.visibleRegion
            // The region is stored before idle is signalled, so whatever reacts to
            // mapViewCameraDidIdle reads the new region.
            viewModel.mapViewCameraDidIdle.emitUnit()
        }
        // Until a position is known the map looks at the view model's default region.
        map.moveCamera(CameraPosition.Builder().target(viewModel.visibleRegion.farLeft).zoom(DEFAULT_ZOOM).build())

        // The camera follows the point the view model moves to (current location, chosen place).
        viewModel.mapPoint.unwrapOptional().runOnMain()
                .subscribe { point ->
                    map.animateCamera(CameraPosition.Builder().target(point).zoom(DEFAULT_ZOOM).build(),
                            CAMERA_DURATION, EmptyCancelableCallback())
                }.addTo(disposeBag)

        // Each result list replaces all pins; a pin carries its site.
        val iconFactory = IconFactory.getInstance(context)
        // map.clear runs first, so an empty result list leaves the map with no pins.
        viewModel.pinModels.runOnMain()
                .subscribe { sites ->
                    map.clear()
                    sites.forEach { site ->
                        map.addMarker(MarkerOptions()
                                .position(site.latLng)
                                .title(site.name)
                                .icon(site.getMapIcon(iconFactory)), site)
                    }
                }.addTo(disposeBag)

        // Sent after the camera and pin subscriptions, so what the view model emits in response
        // finds them ready.
        viewModel.mapReady.emitUnit()
        // Asked only now, so the camera move that follows a location has a ready map to animate.
        requestLocationPermission()
    }

    private fun setupList() {
        // No back-stack entry. The list lives inside this fragment for its whole life.
        childFragmentManager.beginTransaction()
                .add(R.id.fragment_explore_list_container, siteListFragment)
                .commit()
    }

    /**
     * Map or list, loading and empty state.
     */
    private fun bindDisplay() {
        // Both containers stay in the layout and only their visibility changes, so the map keeps
        // its state while the list shows.
        val mapContainer = view!!.findViewById<View>(R.id.fragment_explore_map_container)
        val listContainer = view!!.findViewById<View>(R.id.fragment_explore_list_container)
        viewModel.displayMode.runOnMain()
                .subscribe { mode ->
                    val showMap = mode == ExploreDisplayMode.MAP
                    mapContainer.visibility = if (showMap) View.VISIBLE else View.GONE
                    listContainer.visibility = if (showMap) View.GONE else View.VISIBLE
                }.addTo(disposeBag)
        viewModel.isRefreshing.runOnMain()
                .subscribe { refreshing ->
                    dataBinding.resultLoading.visibility = if (refreshing) View.VISIBLE else View.GONE
                }.addTo(disposeBag)
        viewModel.isResultEmpty.runOnMain()
                .subscribe { empty ->
                    dataBinding.emptyLayout.visibility = if (empty) View.VISIBLE else View.GONE
                }.addTo(disposeBag)
        // The empty state's close button.
        viewModel.resultsReset.runOnMain()
                .subscribe { dataBinding.emptyLayout.visibility = View.GONE }.addTo(disposeBag)
    }

    /**
     * Typing only changes the query; the keyboard's search action runs it.
     */
    private fun bindSearch() {
        // skip(1) drops the first value, so only the user's edits reach searchedText.
        searchField.textChanges().skip(1).emitToRelay(viewModel.searchedText).addTo(disposeBag)
        // Either the keyboard's search key or a hardware Enter runs the search. Other actions
        // return false and keep their default handling.
        searchField.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                activity?.hideKeyboard()
                viewModel.searchTapped.emitUnit()
                true
            } else {
                false
            }
        }
        viewModel.searchActive.runOnMain()
                .subscribe { active ->
                    dataBinding.clearButton.visibility = if (active) View.VISIBLE else View.GONE
                }.addTo(disposeBag)
        // Clearing the text reaches searchedText through textChanges, and the now-empty query runs
        // at once.
        dataBinding.clearButton.setOnClickListener {
            searchField.setText("")
            viewModel.searchTapped.emitUnit()
        }
    }

    /**
     * The quick filters and price presets show which one is on; the panel opens and closes.
     */
    private fun bindFilters() {
        // Each flag stream drives its control's look: on is selected and fully opaque, off is
        // unselected at 0.4 opacity.
        listOf(viewModel.allEnabled to dataBinding.allCategoriesText,
                viewModel.fnbEnabled to dataBinding.fnbLayout,
                viewModel.retEnabled to dataBinding.retailLayout,
                viewModel.aoeEnabled to dataBinding.activitiesLayout,
                viewModel.toursEnabled to dataBinding.toursLayout,
                viewModel.accommEnabled to dataBinding.accommodationLayout,
                viewModel.priceAnyEnabled to dataBinding.priceAnyText,
                viewModel.priceBelowEnabled to dataBinding.priceBelowText,
                viewModel.priceRangeEnabled to dataBinding.priceRangeText,
                viewModel.priceAboveEnabled to dataBinding.priceAboveText
        ).forEach { (enabled, target) ->
            enabled.runOnMain().subscribe {
                target.isSelected = it
                target.alpha = if (it) 1f else 0.4f
            }.addTo(disposeBag)
        }
        // The panel's rating and the number of places its draft finds.
        dataBinding.ratingBar.setListener { bar -> viewModel.rateFiltered.accept(bar.rating) }
        // The text comes from a resource that takes the count as its argument.
        val resultCount = view!!.findViewById<TextView>(R.id.fragment_explore_result_count)
        viewModel.resultCounts.runOnMain()
                .subscribe { count -> resultCount.text = getString(R.string.explore_result_count, count) }
                .addTo(disposeBag)
        viewModel.isPanelVisible.runOnMain()
                .subscribe { visible ->
                    dataBinding.sortPanel.visibility = if (visible) View.VISIBLE else View.GONE
                }.addTo(disposeBag)
    }

    /**
     * Called by the binding (the reset text in the filter panel): every category and any price,
     * and no rating.
     */
    fun resetFilters() {
        viewModel.resetFilters()
        // Both rating bars are set here by hand, since nothing in this class binds them back from
        // the view model.
        dataBinding.ratingBar.rating = 0
        dataBinding.filteredRatingBar.rating = 0
    }

    private fun requestLocationPermission() {
        // Either fine or coarse location is enough. With one of them granted, no permission dialog
        // is shown.
        val granted = ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            requestDeviceLocation()
            viewModel.isLocationPermissionGranted = true
        } else {
            // Both listeners get the result: LocationPermissionListener with this fragment, and
            // the fallback below.
            Dexter.withActivity(activity)
                    .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .withListener(CompositeMultiplePermissionsListener(LocationPermissionListener(this), searchWithoutLocation))
                    .check()
        }
    }

    /**
     * Location refused: the search runs at the map's centre, and the rows show no distance.
     */
    private val searchWithoutLocation = object : BaseMultiplePermissionsListener() {
        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
            // Acts only when both were refused. If either was granted, nothing happens here.
            if (report.grantedPermissionResponses.isEmpty()) {
                viewModel.moveCamera(mapView?.cameraPosition?.target ?: viewModel.visibleRegion.farLeft)
            }
        }
    }

    /**
     * Called once location permission is granted: reports the last known position and searches
     * there. Without a fix yet, the search runs at the map's centre.
     */
    @SuppressLint("MissingPermission")
    fun requestDeviceLocation() {
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        // Of all enabled providers' last fixes, the one with the newest time wins. Providers
        // without a fix are skipped, and if none has one the result is null.
        val location = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        val point: LatLng
        if (location != null) {
            lastLocation = location
            point = location.toLatLng()
            // Only a real fix is reported as the user's location. The fallback point only moves
            // the camera.
            viewModel.updateLocation.accept(Optional(point))
        } else {
            point = mapView?.cameraPosition?.target ?: viewModel.visibleRegion.farLeft
        }
        viewModel.moveCamera(point)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's subscriptions end only when the fragment itself is destroyed.
        viewModel.clearDisposables()
    }

    companion object {
        /**
         * The zoom used for the first view and for every animated move, which takes 500
         * milliseconds.
         */
        private const val DEFAULT_ZOOM = 14.0
        private const val CAMERA_DURATION = 500
    }
}
