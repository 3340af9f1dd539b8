/*
 * Shows a list of recent orders, passed in through the fragment arguments, as a vertical
 * RecyclerView with dividers. newInstance puts an OrdersWrapper into the arguments under ORDERS,
 * and configViews reads it back into orders, which starts out empty. bindViews wires the back
 * button and builds the list. The adapter gets whatever orders holds when setUpRecyclerView runs,
 * so the arguments must be read before that. The view lookups are lazy and use view!!, so they
 * throw if first used while the fragment has no view.
 */
package com.soldatra.android.view.fragment

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.common.RecentOrderAdapter
import com.soldatra.android.model.OrdersWrapper
import com.soldatra.android.model.RecentOrderItem
import com.soldatra.android.network.Labeled
import org.jetbrains.anko.onClick

class OrderDetailsFragment : BaseFragment(R.layout.fragment_order_details), Labeled {
    companion object {
        /**
         * newInstance writes the wrapper under this key and configViews reads it back, so both
         * must use this same constant.
         */
        private const val ORDERS = "BusinessDetailFragment.BundleKeys.orders"

        fun newInstance(listOfOrders: OrdersWrapper): OrderDetailsFragment {
            return OrderDetailsFragment()
                .apply { arguments = Bundle().apply { putParcelable(ORDERS, listOfOrders) } }
        }
    }

    /**
     * The first lookup is cached by lazy and reused on every later access.
     */
    private val recyclerViewDelegate by lazy {
        view!!.findViewById<RecyclerView>(R.id.fragment_recyclerview_view)
    }
    private val backButtonDelegate by lazy {
        view!!.findViewById<RelativeLayout>(R.id.fragment_base_back_container)
    }
    private val toolbarTitleDelegate by lazy {
        view!!.findViewById<TextView>(R.id.toolbar_title)
    }

    private var orders: List<RecentOrderItem>
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: RecyclerView.Adapter<*>

    init {
        // Without arguments or a wrapper, orders stays empty and the list shows no rows.
        orders = emptyList()
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        toolbarTitle.text = getString(R.string.account_recent_order)
        toolbar?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        toolbar?.setTitleTextColor(resources.getColor(R.color.white))
        val bundle = arguments
        if (bundle != null) {
            val storedOrders = bundle.getParcelable<OrdersWrapper>(ORDERS)
            // If the wrapper or its orders is null, the Elvis return leaves configViews early and
            // orders keeps its empty list.
            orders = storedOrders?.orders ?: return
        }
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        // Popping the back stack returns to the previous fragment; if fragmentManager is null, the
        // tap does nothing.
        backButton.onClick { fragmentManager?.popBackStack() }
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        recyclerView.setHasFixedSize(true)

        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        val decoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(decoration)

        // The adapter gets the list as it is now, so a later reassignment of orders does not reach
        // it.
        adapter = RecentOrderAdapter(orders, R.layout.item_recent_order)
        recyclerView.adapter = adapter
    }

    /**
     * These getters read the lazy delegates above, so each view is found only once.
     */
    private val recyclerView: RecyclerView get() = recyclerViewDelegate
    private val backButton: RelativeLayout get() = backButtonDelegate
    private val toolbarTitle: TextView get() = toolbarTitleDelegate

    override val label: String get() = "OrderDetails"

    override fun onDestroyView() = super.onDestroyView()
    override fun showBackButton(): Boolean = false
}
