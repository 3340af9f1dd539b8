/*
 * Tests the Me tab against the test server. Each test sets up server data through api calls,
 * either as a new user or after logIn, opens Me with openMe, and checks labels, counts, the
 * contact rows, or the history lists and details reached from Me's rows. openList taps a row and
 * returns the history RecyclerView only once both the adapter and the laid-out children match the
 * expected count. back presses Back and waits on a condition the caller gives, because the pop
 * finishes asynchronously. The server's own records are read back and compared with what the
 * screen shows.
 */
package com.soldatra.android

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.fragment.BusinessDetailFragment
import com.soldatra.android.view.fragment.MeFragment
import com.soldatra.android.view.fragment.MeHistoryFragment
import com.soldatra.android.view.fragment.OrderDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class MeTest : AppTest() {

  /**
   * The cast fails if any fragment other than Me is current.
   */
  private fun me(home: HomeActivity) = home.currentFragment as MeFragment

  /** Taps [row] on Me and waits for the history list it opens to show [rows] rows. */
  private fun openList(home: HomeActivity, row: String, rows: Int): RecyclerView {
    tapRow(me(home).view!!, row)
    lateinit var list: RecyclerView
    waitUntil {
      // return@waitUntil false keeps polling while the history fragment or its view is missing.
      // list is assigned on every poll, so the one found last is returned.
      list = (home.currentFragment as? MeHistoryFragment)?.view?.findViewById(R.id.recycler_view) ?: return@waitUntil false
      // Checking both the adapter count and the children means the rows are actually laid out, not
      // just known to the adapter.
      list.adapter?.itemCount == rows && list.childCount == rows
    }
    return list
  }

  /** Back from the top sub-page; waits until [done]. */
  private fun back(home: HomeActivity, done: () -> Boolean) {
    home.onBackPressed()
    waitUntil(done = done)
  }

  /**
   * isVisible keeps a detail fragment that is still attached but no longer shown from counting.
   */
  private fun detailShown(home: HomeActivity) =
      home.supportFragmentManager.fragments.any { it is BusinessDetailFragment && it.isVisible }

  @Test
  fun meShowsTheUserAndTheCountsTheServerHolds() {
    val email = "counts@example.com"
    newUser(email)
    // The same site is fetched twice. The visits held on the server are compared after distinct(),
    // so repeats of one site count once.
    api("GET", "api/v2/consumer/sites/rLnEsp7/?lang=en&profilever=slim")
    api("GET", "api/v2/consumer/sites/rLnEsp7/?lang=en&profilever=slim")
    api("POST", "api/consumer/users/favorites/mKtH4ll/")
    api("POST", "api/v2/consumer/sites/cFsTl02/orders/", mapOf("orders" to """[{"id":7201,"count":2}]"""))
    api("POST", "api/core/sites/gGrNdl3/reviews/", mapOf("comment" to "Good noodles", "rating" to "4"))

    val me = me(openMe())

    assertEquals("New $email", me.usernameLabel.text.toString())
    assertEquals(email, me.emailLabel.text.toString())
    // The user's picture: the server's default one, 160 x 120 at thumbnail size.
    waitForPicture(me.profileImage, 160, 120)
    // The held lists follow the same order as counts(): visits, orders, reviews, favourites.
    val held = listOf(server.visits(email).distinct(), server.orders(email), server.reviews(email), server.favourites(email))
    assertEquals(listOf("1", "1", "1", "1"), held.map { it.size.toString() })
    assertEquals(held.map { it.size.toString() }, counts(me))
    // Each count shows once, beside its row's name; the header holds the name and e-mail alone.
    assertEquals(listOf("New $email", email), shownTexts(me.usernameLabel.parent as View))
    // Each count's parent row yields its name and then its number, so the flattened list
    // alternates between them.
    assertEquals(listOf("Visits", "1", "Orders", "1", "Reviews", "1", "Favorites", "1"),
        listOf(me.visitsAmount, me.ordersAmount, me.reviewsAmount, me.favoritesAmount).flatMap { shownTexts(it.parent as View) })
  }

  @Test
  fun theOrdersCountStopsAt25() {
    newUser("orders@example.com")
    // Twenty-six orders is one more than the cap, so the label must read 25, not 26.
    repeat(26) { api("POST", "api/v2/consumer/sites/cFsTl02/orders/", mapOf("orders" to """[{"id":7202,"count":1}]""")) }

    assertEquals("25", me(openMe()).ordersAmount.text.toString())
  }

  @Test
  fun contactRowsFollowTheBugReportingFlag() {
    logIn()
    // SplashActivity sets both from the server's bug-reporting flag.
    UWApp.isInstabugEnabled = false
    val hidden = me(openMe())
    // When hidden, the contact row and its separator are GONE, while the notice stays INVISIBLE
    // and keeps its space.
    assertEquals(listOf(View.GONE, View.GONE, View.INVISIBLE),
        listOf(hidden.contactRow, hidden.contactRowSeparator, hidden.instabugNotice).map { it.visibility })

    UWApp.isInstabugEnabled = true
    // Instabug is enabled before Me is opened a second time, so that tapping the row can show its
    // prompt.
    Instabug.enable()
    val shown = me(openMe())
    assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE),
        listOf(shown.contactRow, shown.contactRowSeparator, shown.instabugNotice).map { it.visibility })
    // The prompt count is read just before the tap, so only this tap's prompt is counted.
    val prompts = BugReporting.getPromptShownCount()
    shown.contactRow.performClick()
    assertEquals(prompts + 1, BugReporting.getPromptShownCount())
  }

  @Test
  fun visitsAndFavouritesListTheirSitesWhichOpenTheirDetail() {
    newUser("lists@example.com")
    api("GET", "api/v2/consumer/sites/rLnEsp7/?lang=en&profilever=slim")
    api("POST", "api/consumer/users/favorites/mKtH4ll/")
    val home = openMe()

    // Each pair is a Me row and the one site its list should hold: the site visited above, and the
    // site favourited above.
    for ((row, site) in listOf("Visits" to "Rundle Lane Espresso", "Favorites" to "Grote Street Market Hall")) {
      val list = openList(home, row, 1)
      // The first text shown on the history page is its title, which matches the row that opened
      // it.
      assertEquals(row, shownTexts(home.currentFragment!!.view!!).first())
      assertEquals(site, shownTexts(list.getChildAt(0)).first())

      list.getChildAt(0).performClick()
      waitUntil { detailShown(home) }
      // Home hides its bottom bar while a site's detail is on top and shows it again after Back.
      assertEquals(View.INVISIBLE, home.bottomBar.visibility)

      back(home) { !detailShown(home) }
      assertEquals(View.VISIBLE, home.bottomBar.visibility)
      assertTrue(home.currentFragment is MeHistoryFragment)
      // The second Back returns to Me before the next pass, because openList taps a row on Me's
      // view.
      back(home) { (home.currentFragment as? MeFragment)?.isVisible == true }
    }
  }

  @Test
  fun anOrderOpensItsItems() {
    val email = "order@example.com"
    newUser(email)
    // The order has two lines, with counts 2 and 1, which the details screen and the server record
    // are both checked against.
    api("POST", "api/v2/consumer/sites/gGrNdl3/orders/", mapOf("orders" to """[{"id":7401,"count":2},{"id":7402,"count":1}]"""))
    val home = openMe()

    val list = openList(home, "Orders", 1)
    assertEquals("Gouger Street Noodle House", shownTexts(list.getChildAt(0)).first())
    list.getChildAt(0).performClick()
    lateinit var items: RecyclerView
    waitUntil {
      val details = home.supportFragmentManager.fragments.lastOrNull() as? OrderDetailsFragment
      items = details?.view?.findViewById(R.id.fragment_recyclerview_view) ?: return@waitUntil false
      items.childCount == 2
    }
    // Each line shows the item's name and description as the site wrote them, its price and its
    // count; the site wrote the second one's description in English only.
    assertEquals(listOf("牛肉面", "手拉面配慢炖牛肉汤", "X 2", "$18.80"), shownTexts(items.getChildAt(0)))
    assertEquals(listOf("担担面", "Spicy pork and sesame sauce", "X 1", "$17.50"), shownTexts(items.getChildAt(1)))
    // The server stores the line counts in the order they were sent.
    assertEquals(listOf(2, 1), (server.orders(email)[0]["lines"] as List<*>).map { (it as Map<*, *>)["count"] })

    back(home) { home.supportFragmentManager.fragments.none { it is OrderDetailsFragment } }
    back(home) { (home.currentFragment as? MeFragment)?.isVisible == true }
  }

  @Test
  fun withoutAServerAnswerMeShowsTheStoredCountsAndAListWarns() {
    logIn()
    // A session whose token the server no longer knows, with the counts a former visit stored.
    RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
        .putString("token", "expired").putString("count_visits", "7").putString("count_orders", "30").commit()
    val home = openMe()

    // The stored 30 orders show as 25, the same cap as before. Reviews and favourites have no
    // stored value and show 0.
    assertEquals(listOf("7", "25", "0", "0"), counts(me(home)))
    // No rows are expected, since the expired token gets no list from the server.
    val list = openList(home, "Visits", 0)
    waitUntil { (list.parent as View).findViewById<View>(R.id.empty_state).visibility == View.VISIBLE }
    assertEquals("Network problem detected", lastToast())
  }
}
