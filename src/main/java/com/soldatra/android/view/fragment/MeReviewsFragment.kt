/*
 * Lists reviews from the injected ReviewsView in a RecyclerView and lets the user open a review's
 * site or edit the review. The init block injects dependencies and calls refresh, so loading
 * starts before any view exists. bindViews then subscribes to isLoading and observableReviews, and
 * each review list rebuilds the adapter. The edit button starts PostReviewActivity for a result,
 * and an OK result calls refresh again, which feeds a new list through the same subscription. View
 * subscriptions go into disposeBag, and the view model's own disposables are cleared in onDestroy.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.ExploreViewModel
import com.soldatra.android.auth.MapListViewModel
import com.soldatra.android.auth.ReviewsView
import com.soldatra.android.common.addTo
import com.soldatra.android.common.dipToPx
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.databinding.ProgressListBinding
import com.soldatra.android.model.AppDateFormat
import com.soldatra.android.model.MeReview
import com.soldatra.android.model.Review
import com.soldatra.android.network.ExchangeRates
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.activity.BaseActivity
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.PostReviewActivity

import javax.inject.Inject

import retrofit2.Retrofit

class MeReviewsFragment :  BaseFragment(R.layout.fragment_me_reviews, false), Labeled {

    @Inject lateinit var viewModel: ReviewsView
    @Inject lateinit var retrofit: Retrofit
    @Inject lateinit var appContext: Context

    @Inject lateinit var exchangeRates: ExchangeRates

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Looks the view up again on every access; view!! throws if this is read before onCreateView
     * returns or after the view is destroyed.
     */
    private val recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.fragment_me_reviews_recycler_view)

    private val loading: ProgressBar get() = view!!.findViewById<ProgressBar>(R.id.fragment_me_reviews_loading)

    /**
     * Holds the most recently emitted list, replaced on each emission.
     */
    var reviews: List<MeReview> = listOf()

    private val toolbarTitle: TextView get() = view!!.findViewById<TextView>(R.id.toolbar_title)
    private val backButton: RelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.fragment_base_back_container)

    private lateinit var binding: ProgressListBinding

    private var exploreViewModel: MapListViewModel

    /**
     * Injection must run first because exploreViewModel is built from the injected retrofit. If
     * appComponent is null, the safe call skips injection and the next line throws on the
     * uninitialized lateinit.
     */
    init {
        UWApp.appComponent?.inject(this)
        exploreViewModel = ExploreViewModel(retrofit)
        viewModel.refresh()
    }

    companion object {

        /**
         * The arguments Bundle is always empty.
         */
        fun newInstance() = MeReviewsFragment().apply {
            arguments = Bundle()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model's subscriptions only when the fragment itself is destroyed, not
        // when its view is.
        this.viewModel.clearDisposables()
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)

        toolbarTitle.text = getString(R.string.account_reviews)
        toolbar?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        toolbar?.setTitleTextColor(resources.getColor(R.color.white))
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        // true shows the progress bar and false removes it from layout (GONE), so it takes no
        // space.
        viewModel.isLoading.subscribe {
            when (it) {
                true -> loading.visibility = View.VISIBLE
                false -> loading.visibility = View.GONE
            }
        }.addTo(disposeBag)
        viewModel.observableReviews
            .subscribe{
                reviews = it
                // Each emission replaces the whole list and rebuilds the layout manager and adapter
                // (the decoration is added once) rather than updating the existing adapter.
                setupRecyclerView(reviews)
            }.addTo(disposeBag)

        backButton.setOnClickListener { onBackPressed() }
    }

    private fun setupRecyclerView(reviews: List<MeReview>) {
        // The item decoration is guarded by a count check, so the 126 dp spacing (converted to px)
        // is added once even though this method runs on every emission.
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(LastItemSpacingDecoration(126.dipToPx()))
        adapter = ReviewAdapter(reviews, R.layout.item_review)
        recyclerView.adapter = adapter
    }

    override fun showBackButton(): Boolean = false

    /**
     * popBackStack only enqueues the pop, so the count read below is still the count before
     * popping. With one entry, which is about to become zero, the host is asked to open the
     * profile. Returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        fragmentManager?.popBackStack()
        fragmentManager?.let {
            if (it.backStackEntryCount < 2){
                (activity as HomeActivity).viewModel.openProfile()
            }
        }
        return true
    }

    /**
     * Only resultCode is checked, so any child activity that returns RESULT_OK triggers a reload,
     * whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }


    /* --------------------------------------------------------
                              Adapter
       -------------------------------------------------------- */
    inner class ReviewAdapter(private val items: List<MeReview>, private val layoutId: Int)
        : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ReviewViewHolder(view)
        }

        override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
            val item = items[position]

            holder.titleView.text = item.site.name
            holder.dateView.text = item.created.format(AppDateFormat.reviewDisplay)
            holder.contentView.text = item.comment

            // Pushes a detail fragment for the item's site onto the back stack and hides the
            // host's bottom bar.
            holder.rowContainer.setOnClickListener {
                val site = item.site
                val baseActivity = (activity as? BaseActivity)
                baseActivity?.addFragment(fragment = BusinessDetailFragment.newInstance(site), addToBackStack = true)
                (activity as HomeActivity).bottomBar.visibility= View.INVISIBLE
            }
            holder.editButton.setOnClickListener {
                // Review has no site field, so the site id travels as a separate extra.
                val review = Review(comment = item.comment,
                                    rating = item.rating,
                                    user = item.user,
                                    created = item.created,
                                    id = item.id)
                val intent = Intent(context, PostReviewActivity::class.java)
                intent.putExtra("ReviewFragment.IntentKey.type", 1)
                intent.putExtra("ReviewFragment.IntentKey.siteId", item.site.id)
                intent.putExtra("ReviewFragment.IntentKey.review", review)
                // The result arrives in onActivityResult above.
                startActivityForResult(intent, 4000)
            }
            // Tags the row view with its MeReview.
            holder.itemView.tag = item
        }

        /**
         * Finds the child views once per holder, so binding a recycled row does no lookups.
         */
        inner class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val rowContainer = itemView.findViewById<View>(R.id.item_review_row_container) as LinearLayout

            val titleView = itemView.findViewById<View>(R.id.item_review_title) as TextView
            val dateView = itemView.findViewById<View>(R.id.item_review_date) as TextView
            val editButton = itemView.findViewById<View>(R.id.item_review_edit) as ImageView
            val contentView = itemView.findViewById<View>(R.id.item_review_content) as TextView
        }
    }

    override val label: String get() = "MeReviews"
}
