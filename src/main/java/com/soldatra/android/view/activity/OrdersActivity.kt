/*
 * Shows the current cart as a list with a dollar total and a yuan total, submits that cart as an
 * order once, and reports the confirmed order to analytics. setupViews reads the site hash and id
 * from the intent extras, sets the back and payment views to navigate back, builds the list and
 * computes the totals. loadData sends confirmOrder and turns the reply into a "menu_order" event.
 * The cart in userManager.orderItems is shared state: zero-count items are pruned before it is
 * shown and before it is confirmed, and it is cleared on destroy unless the activity is changing
 * configuration.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.OrderListContract
import com.soldatra.android.auth.OrderViewModel
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.addTo
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.network.ExchangeRates
import com.soldatra.android.network.Labeled
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.network.getAnalyticsTracker
import kotlinx.android.synthetic.main.activity_orders.*
import org.json.JSONObject
import retrofit2.Retrofit
import java.util.Locale
import javax.inject.Inject

class OrdersActivity : BaseActivity(R.layout.activity_orders), Labeled {

    /**
     * These lazy views are looked up on first access rather than at construction, when the layout
     * views do not exist yet.
     */
    val orderTotal: TextView by lazy { activity_orders_cart_total }
    val orderTotalConverted: TextView by lazy { activity_orders_cart_total_converted }
    val backButton: ImageView by lazy { activity_orders_back }
    val orderPayment: TextView by lazy { activity_orders_payment }
    val ordersRecyclerView: RecyclerView by lazy { activity_orders_recyclerview }

    // RecyclerView
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Filled from the intent extras and sent with confirmOrder.
     */
    private var siteHash = ""

    /**
     * Filled from the intent extras and reported as "lid" in the analytics params.
     */
    private var _siteId: Int = 0
    val siteId: Int
        get() = _siteId

    private val orderStore: OrderListContract = OrderViewModel()

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var userManager: AuthRepository

    @Inject
    lateinit var exchangeRates: ExchangeRates

    // injection has to run before retrofit is used below
    init {
        UWApp.appComponent?.inject(this)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this must stay below the
     * init block; if appComponent is null, retrofit stays uninitialized and this throws.
     */
    private val uwService: UwaiApi = retrofit.create(UwaiApi::class.java)

    /**
     * Identifies this screen through Labeled.
     */
    override val label: String
        get() = "Orders"


    override fun setupViews(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        siteHash = bundle.getString("siteHash")
        _siteId = bundle.getInt("siteId")

        backButton.setOnClickListener {
            onBackPressed()
        }

        // The payment view does not pay; it only navigates back, the same as backButton.
        orderPayment.setOnClickListener {
            onBackPressed()
        }

        setupRecyclerView()

        // Sums price times count over the cart after setupRecyclerView has pruned it. For example,
        // "3.50" x 2 plus "1.25" x 1 gives 8.25, shown as "$8.25". Locale.US keeps the decimal
        // point a dot on every device locale.
        var total = 0f
        for (item in userManager.orderItems.value) {
            total += item.menuItem.price.toFloat() * item.count
        }
        orderTotal.text = "$" + String.format(Locale.US, "%.2f", total)

        // Scales the dollar total by the rate from ExchangeRates. With a rate of 7, 8.25 becomes
        // 57.75 and shows as "¥57.75".
        val totalRMB = total * exchangeRates.getRateToRmb(applicationContext)
        orderTotalConverted.text = "¥" + String.format(Locale.US, "%.2f", totalRMB)
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // After a rotation the screen shows the order it has already confirmed.
        if (savedInstanceState != null) return
        // Prunes again so that zero-count lines are never submitted.
        userManager.removeZeroCountItems()
        val orderItems = userManager.orderItems.value
        // On an error a toast is shown and the error is replaced by an empty JSONObject, so the
        // subscriber still runs and the stream does not end with an error.
        userManager.confirmOrder(siteHash, orderItems)
                .runNewThreadToUi()
                .doOnError {
                    Toast.makeText(applicationContext,getString(R.string.network_problem_detected),Toast.LENGTH_LONG).show()
                }
                .onErrorReturn{ JSONObject() }
                .subscribe {
                    // An empty object comes from onErrorReturn, so a failed request sends no
                    // analytics event.
                    if(it.length() > 0){
                        val params: HashMap<String,String> = HashMap()
                        // The reply must hold an "orders" array whose lines each carry "count", a
                        // string "price", "currency" and "id".
                        val orders = it.getJSONArray("orders")
                        val lineCount = orders.length()
                        var totalItems = 0
                        for(i in 0 until lineCount){
                            val line = orders.get(i) as JSONObject
                            totalItems += line.getInt("count")
                        }
                        // The currency and the order id are both taken from the first line only.
                        val firstLine = orders.get(0) as JSONObject
                        val currency = firstLine.getString("currency")
                        var total = 0f
                        // The total is recomputed from the server's lines, not from the cart. For
                        // example, "2.00" x 3 plus "1.50" x 2 gives 9.0, sent as "9.0".
                        for(i in 0 until lineCount){
                            val line = orders.get(i) as JSONObject
                            total += line.getString("price").toFloat() * line.getInt("count")
                        }
                        params["lid"] = siteId.toString()
                        params["nis"] = totalItems.toString()
                        params["cur"] = currency
                        params["tp"] = total.toString()
                        params["oid"] = firstLine.getInt("id").toString()
                        this@OrdersActivity.getAnalyticsTracker().trackEvent("menu_order", params)
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * Binds the adapter to the cart list read once here; this method does not push later cart
     * changes into it.
     */
    private fun setupRecyclerView() {
        userManager.removeZeroCountItems()
        // Tells RecyclerView that adapter content changes do not alter its own size.
        ordersRecyclerView.setHasFixedSize(true)

        // use a linear layout manager
        layoutManager = LinearLayoutManager(applicationContext)
        ordersRecyclerView.layoutManager = layoutManager

        // specify an adapter
        val items = userManager.orderItems.value

        adapter = OrderItemsAdapter(items, R.layout.item_orders)
        ordersRecyclerView.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including a rotation, before the cart check below.
        UWApp.appComponent?.analyticsTracker?.sendEvent("app_close")
        // Clears the cart so the next order starts empty; a rotation keeps it for the new screen.
        if (!isChangingConfigurations) userManager.orderItems.accept(listOf())
    }
}
