/*
 * Shows one of the Me tab's history lists, picked by the integer passed to newInstance, and feeds
 * it through the injected HistoryView. configViews reads the type from the arguments and sets the
 * toolbar title. bindViews then attaches the view model's adapter and the empty-state observer,
 * and only after that pushes the type into viewModel.historyType. Row taps go back into the view
 * model through publishRecentOrders or publishItem. onDestroy clears the view model's
 * subscriptions.
 */
package com.soldatra.android.view.fragment

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minimize.android.rxrecycleradapter.SimpleViewHolder
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.HistoryView
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.databinding.SiteItemBinding
import com.soldatra.android.databinding.ToolbarRecyclerBinding
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.network.ExchangeRates
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.activity.HomeActivity
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * One of the Me tab's lists: recent visits (1), recent orders (3) or favourites (4). Every row is
 * a site. A visit or favourite row opens the site, an order row opens that order's items; both go
 * out through the view model, and HomeActivity does the navigation.
 */
class MeHistoryFragment : BaseFragment(R.layout.fragment_me_history), Labeled {

    @Inject lateinit var viewModel: HistoryView
    @Inject lateinit var retrofit: Retrofit
    @Inject lateinit var appContext: Context
    @Inject lateinit var exchangeRates: ExchangeRates

    private lateinit var dataBinding: ToolbarRecyclerBinding

    /**
     * Stays 0 until configViews reads the arguments, so label read before then falls into the
     * favourites case.
     */
    private var historyType = 0

    companion object {
        /**
         * Bundle key for the list type, prefixed with the class name.
         */
        private const val TYPE = "MeHistoryFragment.BundleKeys.type"

        /**
         * type: 1 recent visits, 3 recent orders, 4 favourites.
         */
        fun newInstance(type: Int): MeHistoryFragment {
            return MeHistoryFragment().apply {
                arguments = Bundle().apply { putInt(TYPE, type) }
            }
        }
    }

    /**
     * Injection runs at construction, so viewModel is set before HomeActivity binds its streams.
     */
    init {
        UWApp.appComponent?.inject(this)
    }

    /**
     * Any type other than 1 or 3 reports as favourites, including 0 before configViews has run.
     */
    override val label: String
        get() = when (historyType) {
            1 -> "MeVisits"
            3 -> "MeOrders"
            else -> "MeFavorites"
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept so bindViews can reach the recycler view and the empty-state view straight from the
        // binding.
        dataBinding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        // A missing arguments bundle gives 0, which then shows the favourites title.
        historyType = arguments?.getInt(TYPE) ?: 0
        toolbar?.title = getString(when (historyType) {
            1 -> R.string.visits
            3 -> R.string.account_recent_order
            else -> R.string.favorites
        })
        toolbar?.setTitleTextColor(resources.getColor(R.color.white))
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        val recyclerView = dataBinding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // The adapter must be attached before the load below, which updates it.
        val location = lastKnownLocation()
        // Read once per bind, so every row converts its price at the same rate; a new rate shows
        // only after the views are bound again.
        val rate = exchangeRates.getRateToRmb(appContext)
        viewModel.adapter.bindRecyclerView<SiteItemBinding>(recyclerView, R.layout.item_site)
                .subscribe { holder -> bindRow(holder, location, rate) }
                .addTo(disposeBag)

        // The empty state follows the number of rows after each update.
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // If the adapter were detached, null == 0 is false, so the empty state stays
                // hidden.
                val empty = recyclerView.adapter?.itemCount == 0
                dataBinding.emptyState.visibility = if (empty) View.VISIBLE else View.GONE
            }
        })

        // Pushing the type last means the adapter and observer above are already in place when its
        // first update arrives.
        viewModel.historyType.accept(historyType)
    }

    private fun bindRow(holder: SimpleViewHolder<SiteView, SiteItemBinding>, location: Location?, rate: Float) {
        val binding = holder.viewDataBinding
        binding.bindSite(holder.item, location, rate)
        // Set after the pending bindings ran, so the binding's own root listener (which needs
        // actions) does not replace this one.
        binding.root.setOnClickListener {
            // Read at tap time rather than bind time, so a recycled holder maps to the row it
            // shows now; NO_POSITION (-1) fails the indices check below.
            val position = holder.adapterPosition
            if (historyType == 3) {
                // Order rows follow the order history one to one.
                val orders = viewModel.orderHistory.value
                if (orders != null && position in orders.indices) {
                    // For example, tapping the third row publishes orders[2].orders.
                    viewModel.publishRecentOrders(orders[position].orders)
                }
            } else {
                viewModel.publishItem(holder.item)
            }
        }
    }

    override fun onNavigationBackClick() {
        onBackPressed()
    }

    /**
     * Pops the top screen (this list, or a detail opened from it). Back from the list itself, the
     * last entry, returns to the Me tab.
     */
    override fun onBackPressed(): Boolean {
        fragmentManager?.popBackStack()
        fragmentManager?.let {
            // popBackStack is asynchronous, so the count still includes the popped entry.
            if (it.backStackEntryCount < 2) {
                (activity as? HomeActivity)?.viewModel?.openProfile()
            }
        }
        // Always reports the back press as handled.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The row subscription sits in disposeBag; this clears the view model's own subscriptions.
        viewModel.clearDisposables()
    }
}
