/*
 * Binds Explore's search results into a list and supplies two row helpers that MeHistoryFragment
 * also uses. The fragment borrows its view model from the parent ExploreFragment, so it works only
 * as that fragment's child. bindSite fills a row at once and then overwrites its distance and
 * price text. lastKnownLocation turns the analytics tracker's stored coordinates into a Location.
 */
package com.soldatra.android.view.fragment

import android.location.Location
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.ExploreViewModel
import com.soldatra.android.auth.MapListViewModel
import com.soldatra.android.common.addTo
import com.soldatra.android.databinding.DualListBinding
import com.soldatra.android.databinding.SiteItemBinding
import com.soldatra.android.injection.view.SiteView
import com.soldatra.android.network.ExchangeRates
import com.soldatra.android.network.Labeled
import java.util.Locale
import javax.inject.Inject

/**
 * Explore's list mode: the sites of the current search, one item_site row each, with the average
 * price also shown in RMB. It lives inside ExploreFragment and shows that fragment's view model's
 * results; a row tap goes to the view model (showItem).
 */
class SiteListFragment : BaseFragment(R.layout.fragment_site_list, false), Labeled {

    @Inject lateinit var exchangeRates: ExchangeRates

    private lateinit var dataBinding: DualListBinding

    /**
     * The cast throws if this fragment is hosted anywhere other than inside ExploreFragment.
     */
    private val explore: ExploreFragment
        get() = parentFragment as ExploreFragment

    /**
     * Read through the parent on each access, so the list always follows the parent's current view
     * model.
     */
    private val viewModel: MapListViewModel
        get() = explore.viewModel

    init {
        UWApp.appComponent?.inject(this)
    }

    override val label: String
        get() = "SiteList"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        val recyclerView = dataBinding.secondList
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Fetched once here and reused for every row; context!! throws if the fragment has no
        // context at this point.
        val rate = exchangeRates.getRateToRmb(context!!)
        viewModel.adapter.bindRecyclerView<SiteItemBinding>(recyclerView, R.layout.item_site)
                .subscribe { holder ->
                    val binding = holder.viewDataBinding
                    // A row tap calls showItem on these actions.
                    binding.setActions(viewModel as? ExploreViewModel)
                    // Explore's own latest fix is preferred and the analytics location is the
                    // fallback; if both are null, bindSite blanks the distance.
                    binding.bindSite(holder.item, explore.lastLocation ?: lastKnownLocation(), rate)
                }.addTo(disposeBag)
    }

    /**
     * This list sits inside Explore, so it shows no back button of its own.
     */
    override fun showBackButton() = false
}

/**
 * Fills a site row now (not on the next frame) and adds the average price in dollars and RMB, e.g.
 * 12 at a rate of 5.23 gives "$12.00 / ¥62.76". A site without a price (-1) shows no price, and
 * without a known location the row shows no distance.
 */
internal fun SiteItemBinding.bindSite(site: SiteView, location: Location?, rateToRmb: Float) {
    setSite(site)
    // The row computes a distance from whatever location it has.
    setLocation(location ?: Location(""))
    // Forces the bindings to run now, so a later binding pass cannot overwrite the text set below.
    executePendingBindings()
    // Clears the distance the row computed against the empty Location.
    if (location == null) distanceText.text = ""
    val price = site.averagePrice
    // Locale.US keeps a dot as the decimal separator whatever the device language is.
    averagePriceLabel.text = if (price < 0f) "" else
        "$" + String.format(Locale.US, "%.2f", price) + " / ¥" + String.format(Locale.US, "%.2f", price * rateToRmb)
}

/**
 * The last position the app reported to analytics (Splash's last known location, then Explore's
 * updates), or null when none is known yet.
 */
internal fun lastKnownLocation(): Location? {
    // Returns null both when the app component is absent and when no location has been recorded.
    val latLng = UWApp.appComponent?.analyticsTracker?.location ?: return null
    // Only latitude and longitude are filled; the provider name is empty.
    return Location("").apply {
        latitude = latLng.latitude
        longitude = latLng.longitude
    }
}
