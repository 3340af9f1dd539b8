/*
 * Shows a list of reviews with dividers under a primary-coloured toolbar. newInstance wraps the
 * reviews in a ReviewPager stored in the arguments, configViews unwraps its results into reviews,
 * and bindViews hands that list to a ReviewAdapter. If no pager is found, reviews stays empty and
 * the list shows no rows. The menu is inflated from the site-detail menu, and its favourite and
 * share items are then hidden before display.
 */
package com.soldatra.android.view.fragment

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.soldatra.android.R
import com.soldatra.android.common.ReviewAdapter
import com.soldatra.android.model.Review
import com.soldatra.android.model.ReviewPager
import com.soldatra.android.network.Labeled
import org.jetbrains.anko.backgroundColor
import kotlinx.android.synthetic.main.fragment_business_tips.fragment_recyclerview_view

class BusinessTipsFragment : BaseFragment(R.layout.fragment_business_tips), Labeled {

    /*
    * Fields
    * */
    lateinit var menu: Menu

    /**
     * Starts empty, so setupRecyclerView still has a list to show when the arguments carry no
     * pager.
     */
    private var reviews : List<Review> = listOf()

    /*
    * Construtor
    * */
    init {
        this.setHasOptionsMenu(true)
    }

    /*
    * Lifecycle
    * */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items added by the host or other fragments, so only this fragment's menu items
        // remain.
        menu.clear()
        inflater.inflate(R.menu.menu_site_detail, menu)
        this@BusinessTipsFragment.menu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun configViews(view: View?, bundle: Bundle?) {
        super.configViews(view, bundle)
        toolbar?.title = getString(R.string.section_title_reviews)
        toolbar?.backgroundColor = resources.getColor(R.color.colorPrimary)
        toolbar?.setTitleTextColor(resources.getColor(R.color.white))

        arguments?.let {
            // The key must match newInstance; it differs from the key BusinessHoursFragment uses,
            // so the two fragments' arguments can't be swapped.
            val reviewPager = it.getParcelable<ReviewPager>("BusinessDetailFragment.BundleKeys.site")
            if (reviewPager != null) {
                reviews = reviewPager.results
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
        // Runs each time the menu is shown, after the inflation in onCreateOptionsMenu, so both
        // ids are present to hide.
        listOf(menu.findItem(R.id.action_favorite), menu.findItem(R.id.action_share))
                .forEach { it.isVisible = false }
    }

    /*
    * Setup
    * */
    private var layoutManager: RecyclerView.LayoutManager? = null

    private var adapter: RecyclerView.Adapter<*>? = null
    val recyclerView: RecyclerView by lazy { fragment_recyclerview_view }

    private fun setupRecyclerView() {
        with(recyclerView) {
            setHasFixedSize(true)
            this@BusinessTipsFragment.layoutManager = LinearLayoutManager(this@BusinessTipsFragment.context)
            setLayoutManager(this@BusinessTipsFragment.layoutManager)
            // Draws a divider between consecutive rows.
            addItemDecoration(DividerItemDecoration(this@BusinessTipsFragment.context, DividerItemDecoration.VERTICAL))
            // Takes the list read in configViews, so configViews must have run before bindViews
            // for the reviews to appear.
            this@BusinessTipsFragment.adapter = ReviewAdapter(reviews, R.layout.item_tips)
            setAdapter(this@BusinessTipsFragment.adapter)
        }
    }

    /*
    * Other
    * */
    override val label: String get() = "BusinessTips"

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

        fun newInstance(listOfReviews: List<Review>) : BusinessTipsFragment {
            return BusinessTipsFragment().apply {
                val bundle = Bundle()
                // Only the results list is read back in configViews; the other constructor values
                // are not used by this fragment.
                bundle.putParcelable("BusinessDetailFragment.BundleKeys.site", ReviewPager(null, null, listOfReviews, 1))
                arguments = bundle
            }
        }
    }
}
