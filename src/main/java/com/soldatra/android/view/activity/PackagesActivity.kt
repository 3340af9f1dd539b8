/*
 * Shows a site's menu groups as tabs in a view pager, with a cart total, a badge and a pop-up
 * shopping list. setupViews reads the site and list parameters from the intent and subscribes to
 * the MenuGroupContract streams. loadData asks for the groups, and when they arrive
 * setupMenuGroups builds one page per distinct group name and binds each PackagesGroupFragment.
 * The cart itself lives in userManager.orderItems: refreshOrderSummary and the shopping list read
 * it, while the cart buttons change it through the bound fragment's OrderCartContract. All
 * subscriptions are added to disposeBag.
 */
package com.soldatra.android.view.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.nex3z.notificationbadge.NotificationBadge
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.auth.MenuGroupContract
import com.soldatra.android.auth.MenuGroupPresenter
import com.soldatra.android.auth.OrderCartContract
import com.soldatra.android.auth.OrderCartPresenter
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.runOnMain
import com.soldatra.android.model.MenuGroup
import com.soldatra.android.model.MenuGroupList
import com.soldatra.android.model.OrderItem
import com.soldatra.android.model.ProductListParameters
import com.soldatra.android.model.Site
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.getAnalyticsTracker
import com.soldatra.android.view.dialog.LoadingDialog
import com.soldatra.android.view.fragment.PackagesGroupFragment

import org.jetbrains.anko.onClick

import retrofit2.Retrofit

import java.util.Locale

import javax.inject.Inject

class PackagesActivity : BaseActivity(R.layout.activity_packages), Labeled {
  @Inject lateinit var retrofit: Retrofit
  @Inject lateinit var userManager: AuthRepository

  private var layoutManager: RecyclerView.LayoutManager? = null
  private var adapter: RecyclerView.Adapter<*>? = null
  private var listParameters: ProductListParameters? = null

  override val label get() = "Packages"
  val viewModel: MenuGroupContract = MenuGroupPresenter()
  private val businessName by lazy { findViewById<TextView>(R.id.activity_packages_business_name) }
  val tabLayout by lazy { findViewById<TabLayout>(R.id.activity_packages_tab_layout) }
  private val viewPager by lazy { findViewById<ViewPager>(R.id.activity_packages_view_pager) }
  private val cartButton by lazy { findViewById<ImageView>(R.id.activity_packages_cart) }
  private val cartTotal by lazy { findViewById<TextView>(R.id.activity_packages_cart_total) }
  private val checkout by lazy { findViewById<TextView>(R.id.activity_packages_checkout) }
  private val notificationBadge by lazy {
    findViewById<NotificationBadge>(R.id.activity_packages_badge)
  }
  private val blackOverlay by lazy {
    findViewById<FrameLayout>(R.id.activity_packages_black_overlay)
  }
  private val shoppingListContainer by lazy {
    findViewById<LinearLayout>(R.id.activity_packages_shopping_list_container)
  }
  private val emptyShoppingList by lazy {
    findViewById<TextView>(R.id.activity_packages_empty_shopping_list)
  }
  private val recyclerViewShoppingList by lazy {
    findViewById<RecyclerView>(R.id.activity_packages_shopping_list_recyclerview)
  }
  private val backButton by lazy { findViewById<ImageView>(R.id.activity_packages_back) }
  val loadingDialog = LoadingDialog()
  /**
   * Placeholder until setupViews replaces it with the "siteRetrieved" extra; loadData reads it, so
   * it needs setupViews to have run first.
   */
  var site = Site(0,"0","acme")
    private set
  /**
   * Starts as a presenter tied to no fragment; bindGroupFragment overwrites it, so the last
   * fragment bound is the one the cart buttons and overlay talk to.
   */
  var packagesGroupViewModel: OrderCartContract = OrderCartPresenter()
    private set

  init {
    UWApp.appComponent?.inject(this)
  }
  /**
   * Property initializers run in declaration order, so this needs the init block above to have
   * injected retrofit; without injection, reading the lateinit property throws.
   */
  private val uwService = retrofit.create(UwaiApi::class.java)

  override fun setupViews(savedInstanceState: Bundle?) {
    val extras = this.intent.extras
    site = extras.getParcelable("siteRetrieved")
    listParameters = extras.getParcelable("listParameters")
    // Stays until the menu groups arrive and the site name replaces it.
    businessName.text = getString(R.string.updating)

    viewModel.isDataError.subscribe(
        {
          // A data error ends the screen after the toast, so no empty pager is left showing.
          isError -> if (isError) {
            Toast.makeText(applicationContext, this.getString(R.string.generic_service_error),
                Toast.LENGTH_SHORT).show()
            this.finish()
          }
        }
    ).addTo(disposeBag)

    viewModel.useMenuGroup.subscribe(
      {
        // The pager is built before the summary refresh, and the summary reads the cart as it
        // already stands.
        menuGroups -> setupMenuGroups(menuGroups)
        businessName.text = site.name
        refreshOrderSummary()
      }
    ).addTo(disposeBag)

    viewModel.isLoading.subscribe(
        { isLoading ->
          // The dismiss is not gated on isVisible, which stays false until the dialog's first
          // frame: a quick answer would leave it up. LoadingDialog ignores a dismiss before a show.
          if (isLoading == true) {
            loadingDialog.show(supportFragmentManager, "dialog")
          } else if (isLoading == false) {
            loadingDialog.dismiss()
          }
        }
    ).addTo(disposeBag)

    backButton.setOnClickListener {
      onBackPressed()
    }
    // Opening goes only through setShoppingListVisible; the overlay and list become visible in the
    // showShoppingList subscription made in bindGroupFragment.
    cartButton.setOnClickListener {
      if (userManager.orderItems.value.isNotEmpty()
          && shoppingListContainer.visibility == View.GONE) {
        viewModel.setShoppingListVisible(true)
      }
    }
    cartTotal.setOnClickListener {
      if (userManager.orderItems.value.isNotEmpty()
          && shoppingListContainer.visibility == View.GONE) {
        viewModel.setShoppingListVisible(true)
      }
    }
    // Refreshing the current group page after closing lets it pick up counts changed in the
    // shopping list.
    blackOverlay.setOnClickListener {
      viewModel.setShoppingListVisible(false)
      packagesGroupViewModel.refreshList()
    }
    checkout.setOnClickListener {
      // Counts are summed, so a cart holding counts 2 and 0 gives 2 and proceeds, while a cart
      // whose counts are all 0 stays here.
      val itemsCount: Int = userManager.orderItems.value.sumBy { it.count }
      if (itemsCount>0) {
        val intent = Intent(applicationContext, OrdersActivity::class.java)
        intent.putExtra("siteHash", site.id_hash)
        intent.putExtra("siteId", site.id)
        startActivity(intent)
        finish()
      }
    }
    // Emitting totalOrderChanged reaches refreshOrderSummary only through a subscription made when
    // a fragment was bound.
    emptyShoppingList.setOnClickListener {
      userManager.orderItems.accept(emptyList())
      viewModel.setShoppingListVisible(false)
      packagesGroupViewModel.totalOrderChanged.emitUnit()
      packagesGroupViewModel.refreshList()
      viewModel.refresh()
    }

    // Builds the list from the cart as it is now; it is rebuilt each time the list is shown.
    setupShoppingList()
  }

  override fun loadData(savedInstanceState: Bundle?) {
    // The second argument is true only when site.menus is non-null and has at least one entry.
    viewModel.loadMenuGroups(site.id_hash, site.menus?.isNotEmpty() == true, listParameters)
  }

  /**
   * Groups are merged by name, and menuIds keeps the id of the first group with each name, so tab
   * i matches menuIds[i]. For groups A(1), B(2), A(3) the tabs are A and B, the ids are [1, 2],
   * and page A holds groups 1 and 3. menuGroups needs at least one entry because menuIds[0] is
   * read.
   */
  private fun setupMenuGroups(menuGroups: List<MenuGroup>) {
    val menuGroupNames: MutableList<String> = mutableListOf()
    val menuIds: MutableList<Int> = mutableListOf()
    menuGroups.forEach {
      if (!menuGroupNames.contains(it.name)) {
        menuGroupNames.add(it.name)
        menuIds.add(it.id)
      }
    }
    viewPager.adapter = MenuPagerAdapter(menuGroups, menuGroupNames, supportFragmentManager)
    // Distinct names never outnumber groups, so this limit covers every page and no page is
    // destroyed when the user swipes away from it.
    viewPager.offscreenPageLimit = menuGroups.size + 1
    tabLayout.setupWithViewPager(viewPager)
    val eventParams: MutableMap<String, String> = mutableMapOf()
    eventParams.put("product_list_id", menuIds[0].toString())
    eventParams.put("lid", site.id.toString())
    getAnalyticsTracker().trackEvent("product_list_view", eventParams)
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        val selectedMenuId = menuIds[tabLayout.selectedTabPosition]
        val tabEventParams: MutableMap<String, String> = mutableMapOf()
        tabEventParams.put("product_list_id", selectedMenuId.toString())
        tabEventParams.put("lid", site.id.toString())
        this@PackagesActivity.getAnalyticsTracker().trackEvent("product_list_view", tabEventParams)
      }
      override fun onTabUnselected(tab: TabLayout.Tab?) {}
      override fun onTabReselected(tab: TabLayout.Tab?) {}
    })

    // Fragments the manager already holds are reused by the pager without calling getItem again,
    // so this loop binds them instead.
    for (fragment in supportFragmentManager.fragments) {
      attachIfGroupFragment(fragment)
    }
  }

  inner class MenuPagerAdapter(
      private val menuGroups: List<MenuGroup>,
      private val groupNames: List<String>,
      fm: FragmentManager
  ) : FragmentPagerAdapter(fm) {

    /**
     * Gathers every group sharing the page's name into one MenuGroupList for that page.
     */
    override fun getItem(position: Int): Fragment {
      val menuGroupName = groupNames[position]
      val displayedMenuGroups = menuGroups.filter { it.name == menuGroupName }
      val menuDisplayGroup = MenuGroupList(ArrayList(displayedMenuGroups))
      val newGroupFragment: PackagesGroupFragment =
          PackagesGroupFragment.newInstance(menuDisplayGroup, groupNames[position])
      // Binding at creation time makes this newest page's presenter the activity's
      // packagesGroupViewModel.
      attachIfGroupFragment(newGroupFragment)
      return newGroupFragment
    }

    override fun getCount(): Int = groupNames.size

    override fun getPageTitle(position: Int): CharSequence = groupNames[position]
  }

  private fun attachIfGroupFragment(fragment: Fragment) {
    if (fragment is PackagesGroupFragment) {
      bindGroupFragment(fragment)
    }
  }

  /**
   * Each call adds another subscription to totalOrderChanged and to showShoppingList. runOnMain
   * keeps the view changes on the main thread.
   */
  private fun bindGroupFragment(groupFragment: PackagesGroupFragment) {
    packagesGroupViewModel = groupFragment.viewModel
    packagesGroupViewModel.totalOrderChanged.runOnMain().subscribe {
      refreshOrderSummary()
    }.addTo(disposeBag)
    viewModel.showShoppingList.runOnMain().subscribe{
        isVisible ->
      if (isVisible) {
        blackOverlay.visibility = View.VISIBLE
        shoppingListContainer.visibility = View.VISIBLE
        setupShoppingList()
      } else {
        blackOverlay.visibility = View.GONE
        shoppingListContainer.visibility = View.GONE
      }
    }.addTo(disposeBag)
  }

  /**
   * The adapter gets the list value read at this moment, so later cart changes appear only when
   * this is called again.
   */
  private fun setupShoppingList() {
    recyclerViewShoppingList.setHasFixedSize(true)
    layoutManager = LinearLayoutManager(applicationContext)
    recyclerViewShoppingList.layoutManager = layoutManager
    val shoppingCart = userManager.orderItems.value
    adapter = CartAdapter(shoppingCart, R.layout.item_cart_item)
    recyclerViewShoppingList.adapter = adapter
  }

  inner class CartAdapter(
      private val items: List<OrderItem>,
      private val itemLayoutRes: Int
  ) : RecyclerView.Adapter<CartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
      return CartViewHolder(LayoutInflater
          .from(parent.context)
          .inflate(itemLayoutRes, parent, false)
      )
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
      val orderItem = items[position]
      holder.nameView.text = orderItem.menuItem.name
      holder.priceView.text = orderItem.menuItem.price
      holder.countView.text = orderItem.count.toString()
      // Adds one unit of the same menu item, updates the shown count in place instead of
      // rebuilding the adapter, then emits so the total and badge are recalculated.
      holder.plusButton.onClick {
        val oneOrder = OrderItem(orderItem.menuItem.id, 1, orderItem.menuItem)
        packagesGroupViewModel.addOrder(oneOrder)
        changeCount(holder, true)
        packagesGroupViewModel.totalOrderChanged.emitUnit()
        packagesGroupViewModel.refreshList()
        viewModel.refresh()
      }

      // removeOrder is called even when the shown count is already 0; only the displayed number is
      // kept from going negative.
      holder.minusButton.onClick {
        val oneMinusOrder = OrderItem(orderItem.menuItem.id, 1, orderItem.menuItem)
        packagesGroupViewModel.removeOrder(oneMinusOrder)
        changeCount(holder, false)
        packagesGroupViewModel.totalOrderChanged.emitUnit()
        packagesGroupViewModel.refreshList()
        viewModel.refresh()
      }
    }

    /**
     * Works from the text on screen rather than the cart: "1" minus gives "0", and a second minus
     * leaves "0".
     */
    private fun changeCount(holder: CartViewHolder, increase: Boolean) {
      var count = holder.countView.text.toString().toInt()
      if (increase) {
        count += 1
      } else if (count > 0) {
        count -= 1
      }
      holder.countView.text = count.toString()
    }

    override fun getItemCount(): Int = items.size
  }

  /**
   * Looks each row view up once per holder, so binding only sets text and click listeners.
   */
  class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.item_cart_item_name)
    val priceView: TextView = itemView.findViewById(R.id.item_cart_item_price)
    val minusButton: ImageView = itemView.findViewById(R.id.item_cart_item_minus)
    val plusButton: ImageView = itemView.findViewById(R.id.item_cart_item_plus)
    val countView: TextView = itemView.findViewById(R.id.item_cart_item_count)
  }

  /**
   * Runs on every destruction of this activity, including the finish after checkout or after a
   * data error.
   */
  override fun onDestroy() {
    super.onDestroy()
    UWApp.appComponent?.analyticsTracker?.sendEvent("app_close")
  }

  /**
   * Recomputes count and total from the cart on each call. Prices are strings parsed with toFloat,
   * so a non-numeric price throws. For "2.50" x2 and "1.00" x1, the count is 3 and the total is
   * 6.0, shown as "$6.00".
   */
  private fun refreshOrderSummary() {
    var itemsCount = 0
    var orderTotal = 0F
    for (order in userManager.orderItems.value) {
      itemsCount += order.count
    }
    for (order in userManager.orderItems.value) {
      val orderCost = order.menuItem.price.toFloat() * order.count
      orderTotal += orderCost
    }
    if (orderTotal > 0) {
      // Locale.US keeps the decimal point as a dot whatever the device locale is.
      cartTotal.text = "$" + String.format(Locale.US, "%.2f", orderTotal)
      cartTotal.setTextColor(ContextCompat.getColor(applicationContext, R.color.uwaiOrange))
    } else {
      cartTotal.text = getString(R.string.no_items_selected)
      cartTotal.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
    }
    // Checked apart from the total, so items priced 0 colour checkout orange while the total still
    // reads as no items selected.
    if (itemsCount>0) {
      checkout.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.uwaiOrange))
    } else {
      checkout.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.gray))
    }
    // The badge shows the summed count of units, not the number of distinct items.
    notificationBadge.setNumber(itemsCount)

  }
}
