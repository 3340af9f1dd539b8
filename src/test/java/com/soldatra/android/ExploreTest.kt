/*
 * Drives the Explore screen from start to finish under Robolectric. Each test logs in, launches
 * Splash and follows the intent it starts into Home. It then answers Dexter's location request and
 * waits for Explore's first results before it touches the map, list, search field, category chips,
 * filter panel or bottom bar. Explore is only reached after Splash, so openExplore must run before
 * any helper. find, views, rows and names read the live fragment view through data binding, so
 * they work only once home and explore are set. waitForList switches to the list when it is hidden
 * and compares row names in order, and detailName polls Home's fragments for the detail screen.
 */
package com.soldatra.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.karumi.dexter.DexterActivity
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.soldatra.android.databinding.BusinessDetailBinding
import com.soldatra.android.databinding.ExploreFragmentBinding
import com.soldatra.android.databinding.SiteItemBinding
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.SplashActivity
import com.soldatra.android.view.fragment.BusinessDetailFragment
import com.soldatra.android.view.fragment.ExploreFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Answers the permission request that Dexter started from [from], as the user would in the
 * system dialog.
 */
internal fun AppTest.answerPermissions(from: Activity, grant: Boolean) {
  var intent: Intent? = null
  // nextStartedActivity removes the intent it returns from the queue, so the intent is kept from
  // the same poll that found it. The poll repeats until Home has actually asked for the
  // permission.
  waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
  // Dexter's activity must be the first one started; if the screen started anything else first,
  // the test fails here instead of waiting forever.
  assertEquals(DexterActivity::class.java.name, intent!!.component!!.className)
  // Building DexterActivity from the captured intent lets it make its real permission request,
  // which its shadow then records for the lines below.
  val dexter = Robolectric.buildActivity(DexterActivity::class.java, intent).setup().get()
  val request = shadowOf(dexter).lastRequestedPermission
  // Granting on the application shadow first makes later permission checks agree with the answer.
  // A refusal leaves the permissions ungranted.
  if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
  val answer = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
  // Every requested permission gets the same answer. For example, two permissions with grant false
  // give [DENIED, DENIED].
  dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
      IntArray(request.requestedPermissions.size) { answer })
}

// Tall enough for every row of a result list to be laid out.
@Config(qualifiers = "h1600dp")
class ExploreTest : AppTest() {

  /**
   * Both fields are set only by openExplore, and every helper below dereferences them, so a test
   * must call openExplore first.
   */
  private lateinit var home: HomeActivity
  private lateinit var explore: ExploreFragment

  /**
   * Logs in, starts the app from Splash and waits for Explore's first results. [location] answers
   * Dexter's request; allowed, the device is in the market hall (the host's location manager
   * tells it; Robolectric's would tell it even without the permission, so it is set only then).
   */
  private fun openExplore(location: Boolean = true) {
    logIn()
    if (location) {
      // The location is fed through the application's LocationManager shadow before Splash starts.
      // That way the provider is enabled and a location already exists by the time Explore asks
      // for one.
      val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
      shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
      shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = -34.9292; longitude = 138.5965; time = System.currentTimeMillis()
      })
    }
    // Splash picks the next screen. Its started intent is replayed into Home, so Home gets
    // whatever extras Splash put in.
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    var next: Intent? = null
    waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
    home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    // The current fragment is polled rather than read at once, since it may only be set after
    // setup returns.
    waitUntil { home.currentFragment is ExploreFragment }
    explore = home.currentFragment as ExploreFragment
    // The answer goes to the request started from Home, and only once Explore is current.
    answerPermissions(home, location)
    // Results count as loaded when the map has pins or the empty layout is shown, so a search that
    // finds nothing still ends the wait.
    waitUntil { explore.mapView?.markers?.isNotEmpty() == true || find<View>(R.id.fragment_explore_empty_layout).isShown }
  }

  /**
   * The !! fails if the fragment has no view yet.
   */
  private fun <T : View> find(id: Int): T = explore.view!!.findViewById(id)

  /**
   * The binding is looked up again on every access, so it always belongs to the fragment's current
   * view.
   */
  private val views: ExploreFragmentBinding
    get() = DataBindingUtil.getBinding(explore.view!!)!!

  /** The list's rows, as their bindings. */
  private fun rows(): List<SiteItemBinding> {
    val list = find<RecyclerView>(R.id.second_list)
    // Only rows the RecyclerView has laid out are its children, which is why the class asks for a
    // tall screen. A child without a SiteItemBinding fails the !!.
    return (0 until list.childCount).map { DataBindingUtil.getBinding<SiteItemBinding>(list.getChildAt(it))!! }
  }

  private fun names() = rows().map { it.nameText.text.toString() }

  /** Waits for the site's detail screen on top of Home and gives the name it shows. */
  private fun detailName(): String {
    var detail: BusinessDetailBinding? = null
    // The poll waits until a BusinessDetailFragment exists, its view is bound and its name is
    // filled in, because the name arrives after the detail's own load.
    waitUntil {
      val view = home.supportFragmentManager.fragments.firstOrNull { it is BusinessDetailFragment }?.view
      detail = view?.let { DataBindingUtil.getBinding(it) }
      detail?.nameText?.text?.isNotEmpty() == true
    }
    return detail!!.nameText.text.toString()
  }

  /** Shows the list and waits until it holds [expected] names. */
  private fun waitForList(vararg expected: String) {
    // The toggle is clicked only when the list container is hidden, so calling this twice does not
    // flip back to the map.
    if (!find<View>(R.id.fragment_explore_list_container).isShown) views.listMapButton.performClick()
    // A timeout is swallowed so that the assertion below reports the expected and actual names
    // instead of a bare timeout.
    runCatching { waitUntil { names() == expected.toList() } }
    assertEquals(expected.toList(), names())
  }

  @Test
  fun sitesNearbyShowOnMapAndListAndOneOpensFromItsPin() {
    openExplore()
    val pins = explore.mapView!!.markers
    // The pins come in the same order the list rows show, which the waitForList below repeats.
    assertEquals(listOf("Grote Street Market Hall", "Market Hall Coffee Stall", "Gouger Street Noodle House"),
        pins.map { it.title })
    waitForList("Grote Street Market Hall", "Market Hall Coffee Stall", "Gouger Street Noodle House")
    val stall = rows()[1]
    assertEquals("Stall 12, 44 Grote Street, Adelaide SA 5000", stall.addressText.text.toString())
    // This is the distance from the simulated location to the second row's stall, as the row
    // renders it.
    assertEquals("36m", stall.distanceText.text.toString())
    // 6.50 AUD at the stand-in's rate of 4.78 RMB.
    assertEquals("$6.50 / ¥31.07", stall.averagePriceLabel.text.toString())

    // The list is switched back to the map, and the pin is tapped on the shown map.
    views.listMapButton.performClick()
    explore.mapView!!.performMarkerClick(pins[0])
    // The bottom sheet opens asynchronously after the marker click, so it is polled for.
    waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
    assertEquals("Grote Street Market Hall", sheet.findViewById<TextView>(R.id.bottom_sheet_list_name)!!.text.toString())
    sheet.findViewById<View>(R.id.bottom_sheet_list_open)!!.performClick()
    assertEquals("Grote Street Market Hall", detailName())
    // While a site's detail is on top, Home hides its bottom bar but keeps its space.
    assertEquals(View.INVISIBLE, home.bottomBar.visibility)
  }

  @Test
  fun searchAndCategoryFilterNarrowTheList() {
    openExplore()
    waitForList("Grote Street Market Hall", "Market Hall Coffee Stall", "Gouger Street Noodle House")
    val search = find<EditText>(R.id.fragment_explore_search_field)
    search.setText("noodle")
    // The search is submitted through the editor action, as the keyboard's search key would submit
    // it; setting the text alone is not treated as the submission here.
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    waitForList("Gouger Street Noodle House")
    // Clearing the search brings back all three results.
    views.clearButton.performClick()
    waitForList("Grote Street Market Hall", "Market Hall Coffee Stall", "Gouger Street Noodle House")
    // The food-and-beverage chip keeps two of the three sites; the all-categories text below
    // restores the full list.
    views.fnbLayout.performClick()
    waitForList("Market Hall Coffee Stall", "Gouger Street Noodle House")
    views.allCategoriesText.performClick()
    waitForList("Grote Street Market Hall", "Market Hall Coffee Stall", "Gouger Street Noodle House")
  }

  @Test
  fun refreshSearchesWhereTheMapNowLooks() {
    openExplore()
    // The point lies away from the starting location. After the camera rests, the query's point
    // must equal it exactly, which the wait below relies on.
    val rundleMall = LatLng(-34.9226, 138.6015)
    explore.mapView!!.moveCamera(CameraPosition.Builder().target(rundleMall).zoom(14.0).build())
    // The map's position reaches the query once the camera has rested for 200 ms.
    waitUntil { explore.viewModel.displayedListQuery.value!!.point == rundleMall }
    // Tapping the new-search text runs the query at the map's current position, so the three
    // results are the sites near that point.
    views.newSearchText.performClick()
    waitForList("Rundle Mall Souvenirs", "Rundle Lane Espresso", "North Terrace Lodge")
  }

  @Test
  fun noShopNearTheMarketShowsTheEmptyStateAndTheRetailFlag() {
    openExplore()
    // This is a local function so that each call re-reads the tracked events, including ones that
    // arrive later.
    fun filterEvents() = server.trackedEvents().filter { it["eventType"] == "quick_filter" }
    // The count before the tap makes sure the event checked below was caused by this tap, not by
    // an earlier filter event.
    val before = filterEvents().size
    views.retailLayout.performClick()
    // Both the empty state and a new event are awaited, since the list and the tracking update
    // separately.
    waitUntil { find<View>(R.id.fragment_explore_empty_layout).isShown && filterEvents().size > before }
    val event = filterEvents().last()
    // Only the second of the five flags is true after the retail tap. The keys are read in this
    // fixed order, so a flag set under the wrong key shows up as a misplaced true.
    assertEquals(listOf("false", "true", "false", "false", "false"), listOf("lf", "sf", "ef", "tf", "af").map { event[it] })
  }

  @Test
  fun aRowOpensItsSitesDetailWithoutTheSheet() {
    openExplore()
    waitForList("Grote Street Market Hall", "Market Hall Coffee Stall", "Gouger Street Noodle House")
    // The third row is tapped directly, without going through any pin.
    rows()[2].root.performClick()
    assertEquals("Gouger Street Noodle House", detailName())
    // No dialog was created in this test, so the latest dialog is null; the row leads straight to
    // the detail.
    assertEquals(null, ShadowDialog.getLatestDialog())
  }

  @Test
  fun thePanelsPriceAndRatingShowTheirCountAndApplyingThemNarrowsTheList() {
    openExplore()
    waitForList("Grote Street Market Hall", "Market Hall Coffee Stall", "Gouger Street Noodle House")
    views.filtersButton.performClick()
    // The panel is shown asynchronously after the filters button is clicked.
    waitUntil { views.sortPanel.isShown }
    // $12 to $30, then four stars or more: the first draft gets no count, a later one (a second
    // after) does.
    views.priceRangeText.performClick()
    // Thread.sleep moves only wall-clock time; it does not run the looper's scheduled tasks.
    Thread.sleep(1200)
    // Child 3 of the rating bar is its fourth star.
    views.ratingBar.getChildAt(3).performClick()
    val count = find<TextView>(R.id.fragment_explore_result_count)
    waitUntil { count.text.isNotEmpty() }
    // Only one site matches both the price range and the rating.
    assertEquals("Places found: 1", count.text.toString())
    views.applyButton.performClick()
    waitForList("Grote Street Market Hall")
    // Applying the filters closes the panel as well as narrowing the list.
    assertEquals(View.GONE, views.sortPanel.visibility)

    views.filtersButton.performClick()
    // Resetting and applying again brings back all three sites.
    views.resetFiltersText.performClick()
    views.applyButton.performClick()
    waitForList("Grote Street Market Hall", "Market Hall Coffee Stall", "Gouger Street Noodle House")
  }

  @Test
  fun panningTheMapSlidesTheBottomBarAwayOnlyWithoutSearchTextAndItReturnsWhenTheMapRests() {
    openExplore()
    val bar = home.bottomBar
    val map = explore.mapView!!
    // The camera moves six times in 0.001-degree latitude steps: -34.930, -34.929, up to -34.925.
    fun pan() = repeat(6) {
      map.moveCamera(CameraPosition.Builder().target(LatLng(-34.93 + it * 0.001, 138.6)).zoom(14.0).build())
    }
    // Lets the bar's animation run.
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    // With search text present, panning must leave the bar where it is.
    find<EditText>(R.id.fragment_explore_search_field).setText("market")
    pan()
    settle()
    assertEquals(0f, bar.translationY)

    find<EditText>(R.id.fragment_explore_search_field).setText("")
    pan()
    // The bar counts as away when it is moved down by its full height. The height check stops 0 ==
    // 0 from passing on a bar that has not been measured.
    waitUntil { settle(); bar.height > 0 && bar.translationY == bar.height.toFloat() }
    // Each poll runs settle, which moves the looper clock by 300 ms, so the map can come to rest
    // and the bar can slide back.
    waitUntil(6000) { settle(); bar.translationY == 0f }
  }

  @Test
  fun refusedLocationSearchesAtTheMapCentreWithoutDistances() {
    openExplore(location = false)
    // The map starts at the city centre, by the market.
    waitForList("Market Hall Coffee Stall", "Grote Street Market Hall", "Gouger Street Noodle House")
    // distinct() over every row's distance giving [""] means every distance text is empty.
    assertEquals(listOf(""), rows().map { it.distanceText.text.toString() }.distinct())
  }
}
