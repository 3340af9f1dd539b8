/*
 * Opens sites' detail screens inside Home under Robolectric and checks what they show and do. The
 * checks cover data and ratings, favourite toggling against the test server, opening hours with
 * today in bold, info pages, coupons, reviews, closing, and the activities started for share,
 * dial, website, ask, review and packages. openSite logs in, puts a site hash on the application
 * as a pending site and builds Home, which adds a BusinessDetailFragment. Helpers then walk the
 * view tree for text, click by text and read started intents from Home's shadow. Every helper
 * reads the home field, so openSite, or a test assigning home itself, must run first.
 */
package com.soldatra.android

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Typeface
import android.os.Looper
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.soldatra.android.auth.SitePresenter
import com.soldatra.android.databinding.BusinessDetailBinding
import com.soldatra.android.model.PaymentMethods
import com.soldatra.android.model.Site
import com.soldatra.android.view.activity.AskActivity
import com.soldatra.android.view.activity.ExternalUrlActivity
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.PackagesActivity
import com.soldatra.android.view.activity.PostReviewActivity
import com.soldatra.android.view.fragment.BusinessDetailFragment
import com.soldatra.android.view.fragment.BusinessHoursFragment
import com.soldatra.android.view.fragment.BusinessTipsFragment
import com.soldatra.android.view.fragment.CouponDetailFragment
import com.soldatra.android.view.fragment.InfoPageFragment
import io.techery.properratingbar.ProperRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer
import java.time.Duration
import java.util.Calendar

/** A site's detail: its data, favourite, hours, info pages, the screens it opens, closing it. */
class DetailTest : AppTest() {

  /**
   * Assigned by openSite, or directly by a test, before detail, top, started or click are used.
   */
  private lateinit var home: HomeActivity

  /** Opens the site as a pending deep link on Home, then waits until its details have loaded. */
  private fun openSite(hash: String): BusinessDetailFragment {
    logIn()
    (RuntimeEnvironment.getApplication() as UWApp).pendingSiteHash = hash
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    // The fragment exists before its data arrives, with an empty description. Non-empty
    // description text marks the site's own request as answered.
    waitUntil { detail()?.view?.let { text(it, R.id.fragment_business_detail_description_text).isNotEmpty() } == true }
    return detail()!!
  }

  /**
   * The newest BusinessDetailFragment in Home, since a parent site or a handed-over site stacks
   * another one on top. Null before any is added.
   */
  private fun detail() = home.supportFragmentManager.fragments.lastOrNull { it is BusinessDetailFragment } as BusinessDetailFragment?

  private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

  /**
   * Skips invisible views together with their subtrees, and blank texts, so a list holds only what
   * a user would see, depth-first.
   */
  private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (view.visibility != View.VISIBLE) return out
    if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
    if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    return out
  }

  /**
   * Waits until the last fragment Home holds is a T with its view created, then returns it.
   * reified lets the is check name T.
   */
  private inline fun <reified T> top(): T {
    waitUntil { home.supportFragmentManager.fragments.lastOrNull()?.let { it is T && it.view != null } == true }
    return home.supportFragmentManager.fragments.last() as T
  }

  /** The next screen the app starts (Explore's location-permission screen aside). */
  private fun started(): Intent {
    var next: Intent? = null
    // Intents naming a class that contains "dexter" are skipped and polling goes on, so Explore's
    // permission screen never counts. nextStartedActivity removes each intent it returns.
    waitUntil { next = shadowOf(home).nextStartedActivity; next != null && next!!.component?.className?.contains("dexter") != true }
    return next!!
  }

  /** Clicks the view showing [text] (or the nearest ancestor that takes clicks). */
  private fun click(root: View, text: String) {
    // Finds the first TextView whose whole text equals [text]; the loop below climbs to the
    // nearest ancestor with a click listener and throws past the root.
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
    var target = find(root)!!
    while (!target.hasOnClickListeners()) target = target.parent as View
    target.performClick()
    waitUntil { true }
  }

  /**
   * Collects ProperRatingBar ratings depth-first, so the list follows layout order.
   */
  private fun ratings(v: View): List<Int> = if (v is ProperRatingBar) listOf(v.rating)
      else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { ratings(g.getChildAt(it)) } } ?: emptyList()

  @Test
  fun openingASiteShowsItsData() {
    val view = openSite("mKtH4ll").view!!
    // Two rating bars, both at 5, and a gallery of two photos.
    assertEquals(listOf(5, 5), ratings(view))
    assertEquals(2, view.findViewById<ViewPager>(R.id.fragment_business_detail_gallery_pager).adapter!!.count)
    // The reviews come by a request of their own, which may end after the site's.
    waitUntil { view.findViewById<RecyclerView>(R.id.fragment_business_detail_tips_recyclerview).childCount == 1 }
    val shown = texts(view)
    // Each expected text is checked on its own, with the whole shown list in the message, so a
    // failure names what was missing.
    listOf("Grote Street Market Hall", "Explore", "44 Grote Street, Adelaide SA 5000", "$15.00",
        "A covered produce market with more than sixty stalls of fruit, cheese, bread and street food.",
        "Visa | Mastercard | Cash", "https://markethall.example", "+61 8 8100 0101", "Market map", "Getting here",
        "Free tote bag with any $30 purchase", "Reviews (1)", "Great produce and friendly stall holders.")
        .forEach { assertTrue("$it in $shown", it in shown) }
  }

  @Test
  fun favouriteOnThenOffIsSeenOnTheApiStandIn() {
    val detail = openSite("gGrNdl3")
    val star = detail.toolbar!!.menu.findItem(R.id.action_favorite)
    assertEquals(false, star.isChecked)
    shadowOf(home).clickMenuItem(R.id.action_favorite)
    // The favourite counts only when the server's record for the demo account and the checked star
    // agree.
    waitUntil { "gGrNdl3" in server.favourites("demo@example.com") && star.isChecked }
    // Opening the same site again builds a new fragment, and its star must come up checked from
    // the server's state.
    val again = openSite("gGrNdl3").toolbar!!.menu.findItem(R.id.action_favorite)  // checked on the API stand-in
    waitUntil { again.isChecked }
    shadowOf(home).clickMenuItem(R.id.action_favorite)
    waitUntil { "gGrNdl3" !in server.favourites("demo@example.com") && !again.isChecked }
  }

  @Test
  fun anInfoPageShowsItsTitleAndBody() {
    click(openSite("mKtH4ll").view!!, "Getting here")
    val page = top<InfoPageFragment>()
    waitUntil { page.pageTitle.text == "Getting here" }
    // The body is given to the web view as data, read back through its shadow.
    assertTrue(shadowOf(page.webView).lastLoadData.data.contains("Trams stop at Victoria Square"))
  }

  @Test
  fun hoursMarkToday() {
    val detail = openSite("rLnEsp7")
    detail.view!!.findViewById<View>(R.id.fragment_business_detail_hours_text).performClick()
    val hours = top<BusinessHoursFragment>()
    val list = hours.recyclerView
    // Measuring and laying out the list by hand at 1000 by 2000 creates view holders for all seven
    // rows. Without it, findViewHolderForAdapterPosition returns null.
    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    // Calendar numbers days SUNDAY = 1 to SATURDAY = 7. Adding 5 modulo 7 gives Monday-first rows:
    // Monday 2 gives (2 + 5) % 7 = 0, and Sunday 1 gives 6.
    val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
    val days = (0 until 7).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_hours_day) }
    // Only today's day label is bold; every other row has a typeface that is not bold, or none.
    days.forEachIndexed { i, day -> assertEquals("day $i", i == today, day.typeface?.style == Typeface.BOLD) }
  }

  @Test
  fun eachShownControlDoesWhatItSays() {
    val detail = openSite("mKtH4ll")
    val view = detail.view!!
    // texts reads visible views only, so these exact lists also show that no other control in the
    // bars is visible.
    assertEquals(listOf("Reviews", "Share"), texts(view.findViewById(R.id.fragment_business_detail_bottom_bar)))
    assertEquals(listOf("+61 8 8100 0101", "Book", "Ask"), texts(view.findViewById(R.id.fragment_business_detail_phone_row)))
    click(view.findViewById(R.id.fragment_business_detail_bottom_bar), "Share")
    // Share starts a chooser, and the shared text is inside the wrapped intent under EXTRA_INTENT,
    // ending with the site's explore path.
    assertTrue(started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/explore/mKtH4ll"))
    click(view.findViewById(R.id.fragment_business_detail_bottom_bar), "Reviews")
    top<BusinessTipsFragment>()
    home.onBackPressed()
    // Both the Book button and the bound book row must dial the site's number.
    for (book in listOf(view.findViewById<View>(R.id.fragment_business_detail_book_button), DataBindingUtil.getBinding<BusinessDetailBinding>(view)!!.bookRow)) {
      book.performClick()
      started().let { assertEquals(Intent.ACTION_DIAL to "tel:+61 8 8100 0101", it.action to it.data.toString()) }
    }
    // Gallery brings the photos back into view, from the first.
    val pager = view.findViewById<ViewPager>(R.id.fragment_business_detail_gallery_pager)
    val appBar = view.findViewById<AppBarLayout>(R.id.fragment_business_detail_appbarlayout)
    // A lambda, so each call reads the behaviour's current offset; it is negative while the app
    // bar is collapsed.
    val offset = { ((appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior).topAndBottomOffset }
    pager.currentItem = 1
    // Moves the pager off the first photo and collapses the bar without animation, so the Gallery
    // tap has both to undo.
    appBar.setExpanded(false, false)
    waitUntil { offset() < 0 }
    click(view, "Gallery")
    // Advances the main looper by one second so that work the tap posts, such as expanding the
    // bar, runs to its end.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    assertEquals(0 to 0, pager.currentItem to offset())
  }

  @Test
  fun theStarShowsTheFavouriteAfterASubScreen() {
    val detail = openSite("sVnRm06")
    // Each pair opens a sub-screen, comes back and toggles the star. After the hours screen the
    // favourite turns on; after the reviews screen it turns off again, starting from the state the
    // previous round left.
    for ((screen, on) in listOf(R.id.fragment_business_detail_hours_text to true, R.id.fragment_business_detail_reviews_section_title to false)) {
      detail.view!!.findViewById<View>(screen).performClick()
      // !== compares fragment identity, so the waits tell the pushed sub-screen apart from the
      // detail coming back.
      waitUntil { home.supportFragmentManager.fragments.last() !== detail }
      home.onBackPressed()
      waitUntil { home.supportFragmentManager.fragments.last() === detail }
      shadowOf(home).clickMenuItem(R.id.action_favorite)
      waitUntil { ("sVnRm06" in server.favourites("demo@example.com")) == on && detail.toolbar!!.menu.findItem(R.id.action_favorite).isChecked == on }
    }
  }

  @Test
  fun theHoursOpenOnADayTheSiteIsClosed() {
    val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
    // Keys of the server's business_hours object, Monday first, so they line up with the index
    // above.
    val day = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")[today]
    // The API stand-in's Riverside Gardens, closed today whatever day it is.
    val store = ApiServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(server)
    @Suppress("UNCHECKED_CAST")
    val sites = store.javaClass.getDeclaredField("sites").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
    // The store's map is changed in place before the site is requested. With today's hours set to
    // JSON null, the site reads as closed today.
    sites.getValue("tRrGdn5").getAsJsonObject("business_hours").add(day, JsonNull.INSTANCE)
    val view = openSite("tRrGdn5").view!!
    waitUntil { text(view, R.id.fragment_business_detail_hours_text) == "Today: Closed" }
    view.findViewById<View>(R.id.fragment_business_detail_hours_text).performClick()
    val list = top<BusinessHoursFragment>().recyclerView
    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    val rows = (0 until 7).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"), rows.map { text(it, R.id.item_hours_day) })
    // Every other day shows the full-day range; only today's row says Closed.
    assertEquals((0 until 7).map { if (it == today) "Closed" else "00:00 - 23:59" }, rows.map { text(it, R.id.item_hours_hour) })
    assertEquals(Typeface.BOLD, rows[today].findViewById<TextView>(R.id.item_hours_day).typeface.style)
  }

  @Test
  fun theDetailOpensItsScreens() {
    val view = openSite("mKtH4ll").view!!
    view.findViewById<View>(R.id.fragment_business_detail_reviews_section_title).performClick()
    // The reviews list holds the site's single review.
    assertEquals(1, top<BusinessTipsFragment>().view!!.findViewById<RecyclerView>(R.id.fragment_recyclerview_view).adapter!!.itemCount)
    home.onBackPressed()
    click(view.findViewById(R.id.fragment_business_detail_promotions_recyclerview), "Free tote bag with any $30 purchase")
    assertEquals("Free tote bag with any $30 purchase", top<CouponDetailFragment>().couponTitle.text)
    home.onBackPressed()
    view.findViewById<View>(R.id.fragment_business_detail_website_row).performClick()
    // Each started intent is built into a real activity to check what it received.
    val web = Robolectric.buildActivity(ExternalUrlActivity::class.java, started()).setup().get()
    assertEquals("https://markethall.example", shadowOf(web.webView).lastLoadedUrl)
    click(view, "Ask")
    val ask = Robolectric.buildActivity(AskActivity::class.java, started()).setup().get()
    assertEquals("Grote Street Market Hall", ask.businessName.text.toString())
    assertEquals("44 Grote Street, Adelaide SA 5000", ask.businessAddress.text.toString())
    click(view, "Write your review")
    started().let {
      assertEquals(PostReviewActivity::class.java.name, it.component!!.className)
      // The review intent carries type 0, the site's hash and its numeric id, 101.
      assertEquals(0, it.getIntExtra("ReviewFragment.IntentKey.type", -1))
      assertEquals("mKtH4ll", it.getStringExtra("ReviewFragment.IntentKey.siteHash"))
      assertEquals(101, it.getIntExtra("ReviewFragment.IntentKey.siteId", -1))
    }
    shadowOf(home).clickMenuItem(R.id.action_share)
    assertTrue(started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/explore/mKtH4ll"))
  }

  @Test
  fun theMenuPreviewOpensPackagesWithTheSite() {
    val view = openSite("rLnEsp7").view!!
    val preview = texts(view.findViewById(R.id.fragment_business_detail_menu_recyclerview))
    // The preview shows only the first menu group, so an item from a later group is absent.
    assertTrue(preview.containsAll(listOf("Piccolo", "Filter of the day")) && "Ham and cheese toastie" !in preview)  // the first group's
    view.findViewById<View>(R.id.fragment_business_detail_menu_header_row).performClick()
    started().let {
      assertEquals(PackagesActivity::class.java.name, it.component!!.className)
      // The whole Site travels as a parcelable under siteRetrieved, and its id_hash identifies the
      // site.
      assertEquals("rLnEsp7", it.getParcelableExtra<Site>("siteRetrieved")!!.id_hash)
    }
  }

  @Test
  fun closingPostsCleanUpForTheQrScannerAndBringsTheBottomBarBack() {
    val detail = openSite("mKtH4ll")
    val events = mutableListOf<Any>()
    (detail.viewModel as SitePresenter).bus.relay.subscribe { events.add(it) }
    home.bottomBar.visibility = View.INVISIBLE // as Explore and the history lists do when they open a site
    detail.onNavigationBackClick()
    waitUntil { detail.view == null }
    // Exactly one event, the clean-up string, and the bottom bar is visible again.
    assertEquals(listOf<Any>("BusinessDetailFragment_CLEAN_UP"), events)
    assertEquals(View.VISIBLE, home.bottomBar.visibility)
  }

  @Test
  fun aParentSiteOpensItsOwnDetail() {
    val stall = openSite("cFsTl02")
    val parent = stall.view!!.findViewById<TextView>(R.id.fragment_business_detail_parent)
    assertEquals("Grote Street Market Hall", parent.text.toString())
    parent.performClick()
    // A different detail fragment must appear, and its description must be the parent's.
    waitUntil { detail() !== stall && detail()?.view?.let { text(it, R.id.fragment_business_detail_description_text).startsWith("A covered produce market") } == true }
  }

  @Test
  fun aSiteWithoutWebsiteSaysSoAndOpensNothing() {
    val view = openSite("cFsTl02").view!!
    assertEquals(home.getString(R.string.website_not_available), text(view, R.id.fragment_business_detail_website_text))
    view.findViewById<View>(R.id.fragment_business_detail_website_row).performClick()
    waitUntil { true }
    // Drains started intents until nextStartedActivity returns null, and none of them names the
    // web screen.
    assertEquals(null, generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == ExternalUrlActivity::class.java.name })
  }

  @Test
  fun aSiteTheServerCannotGiveShowsTheNetworkProblem() {
    openSite("mKtH4ll")
    // A site from an older list that the server no longer has.
    home.addFragment(fragment = BusinessDetailFragment.factory.newInstance(Site(0, "gOnE999", "Closed down", average_price = "10.00")), addToBackStack = true)
    // The server has no site under this hash, so the network-problem toast shows.
    waitUntil { ShadowToast.getTextOfLatestToast() == home.getString(R.string.network_problem_detected) }
  }

  @Test
  fun aFavouriteTheServerRefusesStaysOff() {
    (RuntimeEnvironment.getApplication() as UWApp).pendingSiteHash = "gGrNdl3"  // no session: the stand-in answers 401
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitUntil { detail()?.view?.let { text(it, R.id.fragment_business_detail_description_text).isNotEmpty() } == true }
    val states = mutableListOf<Boolean>()
    // Records each favourite state the detail's view model emits.
    detail()!!.viewModel.isFavorite.subscribe { states.add(it) }
    shadowOf(home).clickMenuItem(R.id.action_favorite)
    // Two states are awaited, and both are false: the server refuses the toggle, so the star stays
    // off.
    waitUntil { states.size == 2 }
    assertEquals(listOf(false, false), states)
    assertFalse(detail()!!.toolbar!!.menu.findItem(R.id.action_favorite).isChecked)
  }

  @Test
  fun anInfoPageTheServerCannotGiveIsClosedWithAMessage() {
    openSite("mKtH4ll")
    // As the QR scanner opens a code naming an info page the site has not got.
    home.addFragment(fragment = BusinessDetailFragment.factory.newInstance(Site(101, "mKtH4ll", "Grote Street Market Hall", average_price = "15.00"), 99, 0, true))
    // The server cannot give the page, so the generic service error shows and no InfoPageFragment
    // remains open.
    waitUntil { ShadowToast.getTextOfLatestToast() == home.getString(R.string.generic_service_error) }
    waitUntil { home.supportFragmentManager.fragments.none { it is InfoPageFragment } }
  }

  @Test
  fun aSiteHandedOverWithoutItsPriceOpensAndPaymentsShowCashOnlyWhenNothingElse() {
    openSite("mKtH4ll")
    // As a list hands over a site it holds without its average price.
    home.addFragment(fragment = BusinessDetailFragment.factory.newInstance(Site(104, "gGrNdl3", "Gouger Street Noodle House")), addToBackStack = true)
    // Text in the description containing "noodle", ignoring case, shows that the second site
    // loaded even though no price was handed over.
    waitUntil { detail()?.view?.let { text(it, R.id.fragment_business_detail_description_text).contains("noodle", true) } == true }
    val app = RuntimeEnvironment.getApplication()
    // displayString joins the methods that are true with " | ". With every flag false it gives
    // Cash alone.
    assertEquals("Alipay | WeChat Pay", PaymentMethods(false, false, false, false, true, true).displayString(app))
    assertEquals("Cash", PaymentMethods(false, false, false, false, false, false).displayString(app))
  }
}
