/*
 * Shows one BusinessHours value as a vertical list under a primary-coloured toolbar. The value
 * travels in the fragment arguments: newInstance stores it under a string key, configViews reads
 * it back into businessHours, and bindViews builds the list from it. setupRecyclerView needs
 * businessHours to be set, so the arguments must be read before bindViews runs. The favourite and
 * share items of the current menu are hidden.
 */
package com.soldatra.android.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.View
import com.soldatra.android.R
import com.soldatra.android.model.BusinessHours
import com.soldatra.android.network.Labeled
import org.jetbrains.anko.backgroundColor
import kotlinx.android.synthetic.main.fragment_business_hours.fragment_recyclerview_view

class BusinessHoursFragment : BaseFragment(R.layout.fragment_business_hours), Labeled {

    /*
    * Fields
    * */
    private var businessHours: BusinessHours? = null


    /*
    * Construtor
    * */
    init {
        // Without this the fragment gets no options-menu callbacks, so onPrepareOptionsMenu would
        // never hide the two items.
        this.setHasOptionsMenu(true)
    }

    /*
    * Lifecycle
    * */
    override fun configViews(view: View?, bundle: Bundle?) {
        super.configViews(view, bundle)
        toolbar?.title = getString(R.string.info_openhour)
        toolbar?.backgroundColor = resources.getColor(R.color.colorPrimary)
        toolbar?.setTitleTextColor(resources.getColor(R.color.white))

        arguments?.let {
            // The key must match the one written in newInstance; a missing value leaves
            // businessHours as it was, null on a fresh fragment.
            val hours = it.getParcelable<BusinessHours>("BusinessDetailFragment.BundleKeys.businessHours")
            if (hours != null) {
                businessHours = hours
            }
        }
    }

    override fun bindViews(view: View?, bundle: Bundle?) {
        setupRecyclerView()
    }

    /*
        ActionBar
    * */

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Each found item is dereferenced, so the menu must already contain both ids when this
        // runs.
        listOf(menu.findItem(R.id.action_favorite), menu.findItem(R.id.action_share))
                .forEach { it.isVisible = false }
    }

    /*
    * Setup
    * */
    private var layoutManager: RecyclerView.LayoutManager? = null

    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Looks up the layout's list view on first use and keeps that same reference afterwards.
     */
    val recyclerView: RecyclerView by lazy { fragment_recyclerview_view }

    private fun setupRecyclerView() {
        with(recyclerView) {
            setHasFixedSize(true)
            // The manager is kept in the fragment field as well as installed on the list.
            this@BusinessHoursFragment.layoutManager = LinearLayoutManager(this@BusinessHoursFragment.context)
            layoutManager = this@BusinessHoursFragment.layoutManager
            // Throws if businessHours was never filled from the arguments or if the fragment has
            // no context yet.
            this@BusinessHoursFragment.adapter = BusinessHoursAdapter(businessHours!!, R.layout.item_hours, this@BusinessHoursFragment.context!!)
            adapter = this@BusinessHoursFragment.adapter
        }
    }


    /*
    * Other
    * */
    override val label: String get() = "BusinessHours"

    override fun showBackButton(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*
    * Companion Object
    * */
    companion object Factory {

        /**
         * The hours go into the arguments rather than a field, so Android restores them when it
         * re-creates the fragment; the key matches the one read in configViews.
         */
        fun newInstance(businessHours: BusinessHours): BusinessHoursFragment {
            return BusinessHoursFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("BusinessDetailFragment.BundleKeys.businessHours", businessHours)
                arguments = bundle
            }
        }
    }
}
