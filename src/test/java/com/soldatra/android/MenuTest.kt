/*
 * Exercises a site's menu screen and what follows from it: opening the menu from a site's detail
 * or a scanned product list, an item's detail screen, the cart badge, total and shopping list, and
 * checkout into OrdersActivity, with the order arriving on the test server. Every step that starts
 * another activity is followed by hand: started() takes the next started intent from the source
 * activity's shadow, skipping Dexter's, and the test builds the target activity from it, handing
 * results back with receiveResult where needed. click() idles the main looper after each tap, so
 * list and cart updates are applied before the next assertion. row() turns a visible name into the
 * direct child of a RecyclerView.
 */
package com.soldatra.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nex3z.notificationbadge.NotificationBadge
import com.soldatra.android.model.Site
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.OrdersActivity
import com.soldatra.android.view.activity.PackageDetailsActivity
import com.soldatra.android.view.activity.PackagesActivity
import com.soldatra.android.view.activity.SplashActivity
import com.soldatra.android.view.fragment.BusinessDetailFragment
import com.soldatra.android.view.fragment.PackagesGroupFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A site's menu, an item's detail, the cart and placing an order. */
class MenuTest : AppTest() {

  /**
   * The menu activity is set by showMenu, or directly by a test that expects the screen to close.
   */
  private lateinit var menu: PackagesActivity

  private fun started(from: Activity): Intent {
    var next: Intent? = null
    // Dexter's permission activity may be started first. The poll keeps taking intents, dropping
    // any whose class name contains the lowercase "dexter", until another one arrives.
    waitUntil { next = shadowOf(from).nextStartedActivity; next != null && next!!.component?.className?.contains("dexter") != true }
    return next!!
  }

  /** Shows the menu screen and waits until its lists are up and its loading dialog is gone. */
  private fun showMenu(intent: Intent) {
    menu = Robolectric.buildActivity(PackagesActivity::class.java, intent).setup().get()
    // The lists count as up once a PackagesGroupFragment has a view.
    waitUntil { menu.supportFragmentManager.fragments.any { it is PackagesGroupFragment && it.view != null } }
    // The loading dialog is shown under the tag "dialog"; the wait ends once no fragment has that
    // tag.
    waitUntil { menu.supportFragmentManager.findFragmentByTag("dialog") == null }
  }

  /** Opens the site's detail on Home (as a deep link) and follows its menu link. */
  private fun openMenu(hash: String) {
    logIn()
    (RuntimeEnvironment.getApplication() as UWApp).pendingSiteHash = hash
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    var detail: View? = null
    waitUntil {
      detail = home.supportFragmentManager.fragments.lastOrNull { it is BusinessDetailFragment }?.view
      // A filled description text shows that the detail has finished loading, so its menu link can
      // be used.
      detail?.findViewById<TextView>(R.id.fragment_business_detail_description_text)?.text?.isNotEmpty() == true
    }
    // Tapping the menu header row makes the detail start the menu activity from Home.
    detail!!.findViewById<View>(R.id.fragment_business_detail_menu_header_row).performClick()
    showMenu(started(home))
  }

  /** Opens the site's detail as the QR scanner does for a product-list code; the detail then opens that list. */
  private fun openScannedProductList(productListId: Int): Intent {
    logIn()
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitUntil { home.currentFragment != null }
    // The productListId is passed to the detail, which then starts the menu with that list.
    home.addFragment(fragment = BusinessDetailFragment.factory.newInstance(
        Site(107, "hVnTr88", "Hills & Vines Day Tours", average_price = "129.00"), 0, productListId, true))
    return started(home)
  }

  /**
   * Unlike the Me helpers, this search ignores visibility, so a hidden view with the text also
   * matches.
   */
  private fun find(root: View, text: String): View? = if (root is TextView && root.text.toString() == text) root
      else (root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it), text) }.firstOrNull() }

  /** The row showing [name] in the menu list, or in another list of the screen. */
  private fun row(name: String, list: Int = R.id.fragment_packages_group_recyclerview): View {
    // The !! fails if no laid-out row shows the name. The loop then climbs to the row that is a
    // direct child of the RecyclerView.
    val recycler = menu.window.decorView.findViewById<RecyclerView>(list)
    var view = find(recycler, name)!!
    while (view.parent !== recycler) view = view.parent as View
    return view
  }

  private fun click(view: View, id: Int = View.NO_ID) {
    (if (id == View.NO_ID) view else view.findViewById(id)).performClick()
    // Idling runs everything the tap posted, so badge, total and counts are up to date when the
    // call returns.
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** Picasso hands its pictures over in batches, 200 ms apart on the looper clock. */
  private fun pictureShown(image: ImageView): Boolean {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    // A placeholder or missing drawable fails the check, so only a picture that Picasso delivered
    // counts.
    return image.drawable?.javaClass?.simpleName == "PicassoDrawable"
  }

  private fun shown(id: Int, root: View = menu.window.decorView) = root.findViewById<TextView>(id).text.toString()
  private fun badge() = menu.findViewById<NotificationBadge>(R.id.activity_packages_badge).textView.text.toString()

  @Test
  fun theMenuShowsItsItemsAndTheSideListScrollsToACategory() {
    openMenu("rLnEsp7")
    val tabs = menu.findViewById<TabLayout>(R.id.activity_packages_tab_layout)
    // This site's menu has one tab only.
    assertEquals(listOf("All day"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    val piccolo = row("Piccolo")
    assertEquals("$4.00", shown(R.id.item_packages_price, piccolo))
    waitUntil { pictureShown(piccolo.findViewById(R.id.item_packages_image)) }
    val list = menu.findViewById<RecyclerView>(R.id.fragment_packages_group_recyclerview)
    // Toasties is not among the laid-out rows until the side list brings it into view.
    assertEquals(null, find(list, "Toasties"))
    click(find(menu.findViewById(R.id.fragment_packages_group_subcategory_list), "Toasties")!!.parent as View)
    // Two seconds of looper time let the scroll to the category finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    assertTrue(find(list, "Toasties") != null)
  }

  @Test
  fun anItemShowsItsDetailTogglesToItsOriginalTextAndAddsToTheCart() {
    // With the Chinese locale, the menu shows translated texts, and the toggle on the detail
    // screen switches to the site's original wording.
    UWApp.locale = "zh"
    openMenu("gGrNdl3")
    val tabs = menu.findViewById<TabLayout>(R.id.activity_packages_tab_layout)
    assertEquals(listOf("Lunch", "Dinner"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    // Tapping the item's container, rather than its plus button, opens the item's detail screen.
    click(row("Beef noodle soup"), R.id.item_packages_container)
    val intent = started(menu)
    val item = Robolectric.buildActivity(PackageDetailsActivity::class.java, intent).setup().get()
    val view = item.window.decorView
    assertEquals("Beef noodle soup", shown(R.id.fragment_package_details_name, view))
    assertEquals("Hand-pulled noodles in a slow beef broth", shown(R.id.fragment_package_details_description, view))
    waitUntil { pictureShown(view.findViewById(R.id.fragment_package_details_image)) }
    click(view, R.id.fragment_package_show_english)
    // After the toggle, the name and description show the text the site wrote.
    assertEquals("牛肉面", shown(R.id.fragment_package_details_name, view))
    assertEquals("手拉面配慢炖牛肉汤", shown(R.id.fragment_package_details_description, view))
    click(view, R.id.fragment_package_show_english)
    assertEquals("Beef noodle soup", shown(R.id.fragment_package_details_name, view))
    // The quantity stays hidden while it is zero.
    assertEquals(View.GONE, view.findViewById<View>(R.id.fragment_package_details_quantity).visibility)
    // The plus button is taken as the third child of the minus button's parent.
    click((view.findViewById<View>(R.id.fragment_package_details_minus).parent as ViewGroup).getChildAt(2))  // plus
    assertEquals("1", shown(R.id.fragment_package_details_quantity, view))
    assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fragment_package_details_minus).visibility)
    // Adding to the cart finishes the detail screen.
    assertTrue(item.isFinishing)
    // The finished screen's result is handed to the menu with the intent that started it.
    shadowOf(menu).receiveResult(intent, shadowOf(item).resultCode, shadowOf(item).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("1", badge())
    // One beef noodle soup makes the total $18.80.
    assertEquals("$18.80", shown(R.id.activity_packages_cart_total))
  }

  @Test
  fun anItemWithoutAnotherOriginalTogglesToItsOwnText() {
    UWApp.locale = "zh"
    openMenu("rLnEsp7")
    click(row("Piccolo"), R.id.item_packages_container)
    val view = Robolectric.buildActivity(PackageDetailsActivity::class.java, started(menu)).setup().get().window.decorView
    // Each tap switches the toggle's label. The name and description stay the same each time,
    // because this item has no other original text.
    for (label in listOf(R.string.view_english_zh, R.string.view_english)) {
      click(view, R.id.fragment_package_show_english)
      assertEquals(listOf("Piccolo", "Ristretto with a little milk", menu.getString(label)), listOf(R.id.fragment_package_details_name,
          R.id.fragment_package_details_description, R.id.fragment_package_show_english).map { shown(it, view) })
    }
  }

  @Test
  fun addingTwoItemsAndRemovingOneGivesTheCountAndTotal() {
    openMenu("rLnEsp7")
    // Piccolo costs $4.00. After two adds and one removal only Filter of the day is left, so $5.50
    // is its price and the badge counts one item.
    click(row("Piccolo"), R.id.item_packages_plus)
    click(row("Filter of the day"), R.id.item_packages_plus)
    click(row("Piccolo"), R.id.item_packages_minus)
    assertEquals("1", badge())
    assertEquals("$5.50", shown(R.id.activity_packages_cart_total))
    assertEquals("0", shown(R.id.item_packages_order_count, row("Piccolo")))
    assertEquals("1", shown(R.id.item_packages_order_count, row("Filter of the day")))
  }

  @Test
  fun theCartListFollowsItsButtonsAndEmpties() {
    openMenu("rLnEsp7")
    click(row("Piccolo"), R.id.item_packages_plus)
    // The cart button opens the shopping list over the menu.
    click(menu.findViewById(R.id.activity_packages_cart))
    assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.activity_packages_shopping_list_container).visibility)
    val cartRow = row("Piccolo", R.id.activity_packages_shopping_list_recyclerview)
    click(cartRow, R.id.item_cart_item_plus)
    assertEquals("2", shown(R.id.item_cart_item_count, cartRow))
    // Two Piccolos at $4.00 each make $8.00, and the menu row mirrors the cart's count.
    assertEquals("$8.00", shown(R.id.activity_packages_cart_total))
    assertEquals("2", shown(R.id.item_packages_order_count, row("Piccolo")))
    click(cartRow, R.id.item_cart_item_minus)
    assertEquals("1", badge())
    // Tapping the dark overlay closes the list without changing the cart.
    click(menu.findViewById(R.id.activity_packages_black_overlay))
    assertEquals(View.GONE, menu.findViewById<View>(R.id.activity_packages_shopping_list_container).visibility)
    click(menu.findViewById(R.id.activity_packages_cart_total))
    // Tapping the total opens the list again. Emptying it there closes the list and resets the
    // total text and the row counts.
    click(menu.findViewById(R.id.activity_packages_empty_shopping_list))
    assertEquals(View.GONE, menu.findViewById<View>(R.id.activity_packages_shopping_list_container).visibility)
    assertEquals(menu.getString(R.string.no_items_selected), shown(R.id.activity_packages_cart_total))
    assertEquals("0", shown(R.id.item_packages_order_count, row("Piccolo")))
  }

  @Test
  fun checkingOutSendsTheOrderShowsTheRmbTotalAtTheCachedRateAndEmptiesTheCart() {
    Robolectric.buildActivity(SplashActivity::class.java).setup()  // caches the stand-in's rate, 4.78
    openMenu("rLnEsp7")
    val before = server.orders("demo@example.com").size
    click(row("Piccolo"), R.id.item_packages_plus)
    click(row("Filter of the day"), R.id.item_packages_plus)
    click(row("Piccolo"), R.id.item_packages_plus)
    click(row("Filter of the day"), R.id.item_packages_minus)  // leaves a line of count 0
    click(menu.findViewById(R.id.activity_packages_checkout))
    // Checking out finishes the menu.
    assertTrue(menu.isFinishing)
    val orders = Robolectric.buildActivity(OrdersActivity::class.java, started(menu)).setup()
    // Only the Piccolo line is listed; the line of count 0 is left out.
    assertEquals(1, orders.get().ordersRecyclerView.adapter!!.itemCount)
    assertEquals("Piccolo", shown(R.id.item_orders_name, orders.get().ordersRecyclerView.getChildAt(0)))
    assertEquals("x2", shown(R.id.item_orders_count, orders.get().ordersRecyclerView.getChildAt(0)))
    assertEquals("$8.00", orders.get().orderTotal.text.toString())
    // $8.00 × 4.78 = ¥38.24.
    assertEquals("¥38.24", orders.get().orderTotalConverted.text.toString())
    // The order reaches the server asynchronously, so its arrival is polled for.
    waitUntil { server.orders("demo@example.com").size == before + 1 }
    val order = server.orders("demo@example.com").last()
    assertEquals("rLnEsp7", order["site"])
    // Only the line with a count above zero is sent.
    assertEquals(listOf(mapOf("id" to 7301, "count" to 2)), order["lines"])
    orders.get().orderPayment.performClick()
    orders.destroy()
    // Paying and then destroying the screen leaves the shared order items empty.
    assertTrue(orders.get().userManager.orderItems.value!!.isEmpty())
  }

  @Test
  fun turningTheOrderScreenKeepsTheOrderAndPlacesItOnce() {
    openMenu("rLnEsp7")
    val before = server.orders("demo@example.com").size
    click(row("Piccolo"), R.id.item_packages_plus)
    click(menu.findViewById(R.id.activity_packages_checkout))
    val orders = Robolectric.buildActivity(OrdersActivity::class.java, started(menu)).setup()
    waitUntil { server.orders("demo@example.com").size == before + 1 }
    // Recreating the activity must keep the order on screen.
    orders.recreate()
    assertEquals(1, orders.get().ordersRecyclerView.adapter!!.itemCount)
    assertEquals("$4.00", orders.get().orderTotal.text.toString())
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    // Both clocks are moved on, the looper's and the wall clock, so any repeated placement would
    // have time to reach the server before the count is checked.
    Thread.sleep(300)
    assertEquals(before + 1, server.orders("demo@example.com").size)
  }

  @Test
  fun checkoutNeedsAtLeastOneItem() {
    openMenu("rLnEsp7")
    // Checkout is tried first with an empty cart, then with a cart emptied by plus and minus.
    click(menu.findViewById(R.id.activity_packages_checkout))
    click(row("Piccolo"), R.id.item_packages_plus)
    click(row("Piccolo"), R.id.item_packages_minus)
    click(menu.findViewById(R.id.activity_packages_checkout))
    // generateSequence drains every started intent until none is left, so an OrdersActivity start
    // anywhere in the queue is found.
    assertEquals(null, generateSequence { shadowOf(menu).nextStartedActivity }.firstOrNull { it.component?.className == OrdersActivity::class.java.name })
    assertFalse(menu.isFinishing)
  }

  @Test
  fun anOrderTheServerRefusesShowsTheNetworkProblem() {
    openMenu("rLnEsp7")
    click(row("Piccolo"), R.id.item_packages_plus)
    click(menu.findViewById(R.id.activity_packages_checkout))
    val intent = started(menu)
    // The token is removed after checkout but before OrdersActivity is built, so its request has
    // no session.
    RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().remove("token").commit()  // the session has ended
    val orders = Robolectric.buildActivity(OrdersActivity::class.java, intent).setup().get()
    waitUntil { ShadowToast.getTextOfLatestToast() == orders.getString(R.string.network_problem_detected) }
    // The total stays on screen even though the order failed.
    assertEquals("$4.00", orders.orderTotal.text.toString())
  }

  @Test
  fun aScannedProductListOpensOnItsItems() {
    val intent = openScannedProductList(71)
    // The list id reaches the menu inside the ProductListParameters extra.
    assertEquals(71, intent.getParcelableExtra<com.soldatra.android.model.ProductListParameters>("listParameters")!!.productListId)
    showMenu(intent)
    assertEquals("$169.00", shown(R.id.item_packages_price, row("Barossa cellar doors")))
  }

  @Test
  fun aListTheServerCannotGiveClosesWithAMessage() {
    // The server gives no list for this id, so the screen finishes itself.
    menu = Robolectric.buildActivity(PackagesActivity::class.java, openScannedProductList(99)).setup().get()
    waitUntil { menu.isFinishing }
    assertEquals(menu.getString(R.string.generic_service_error), ShadowToast.getTextOfLatestToast())
  }
}
