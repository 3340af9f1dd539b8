/*
 * Builds a screen that creates, edits or deletes a site review, with the mode and data taken from
 * extras on the host activity's intent. bindViews picks the mode, binds the injected view model,
 * feeds comment text and rating changes into its relays, and subscribes to its loading, message,
 * dismiss and success streams. Each success closes the activity with RESULT_OK. The options menu
 * and post action branch on the same reviewType. Fragment subscriptions go into disposeBag, and
 * the view model's own disposables are cleared in onDestroy.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.ReviewContract
import com.soldatra.android.common.*
import com.soldatra.android.databinding.ReviewEditBinding
import com.soldatra.android.model.Review
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.getAnalyticsTracker
import com.soldatra.android.view.dialog.LoadingDialog
import io.techery.properratingbar.ProperRatingBar
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_post_review.*

class PostReviewFragment : BaseFragment(R.layout.fragment_post_review), Labeled {

  override val label = "Review"

  @Inject
  lateinit var viewModel : ReviewContract

  private lateinit var dataBinding : ReviewEditBinding

  // 0: new review, 1: change an existing review
  private var reviewType = 0

  // Both stay null until onCreateOptionsMenu runs.
  private var postMenuItem : MenuItem? = null
  private var deleteMenuItem : MenuItem? = null

  // The view is looked up on first access and cached, so it must not be read before the layout is
  // inflated.
  val commentField: EditText by lazy { fragment_post_review_comment_box }

  val ratingView: ProperRatingBar by lazy { fragment_post_review_rating }

  // One dialog instance is shown and dismissed for every loading toggle.
  val loadingDialog = LoadingDialog()

  init {
    // If appComponent is null, no injection happens, and the first read of the lateinit viewModel
    // throws.
    UWApp.appComponent?.inject(this)
  }

  override fun bindViews(view: View?, savedInstanceState: Bundle?) {
    // Without a host activity intent, nothing is bound or subscribed.
    val intent = activity?.intent ?: return

    // siteId defaults to 0 and only feeds analytics labels.
    val siteId = intent.getIntExtra("ReviewFragment.IntentKey.siteId", 0)
    val siteHash = intent.getStringExtra("ReviewFragment.IntentKey.siteHash")

    // Types other than 0 or 1 call neither setSiteHash nor showReview, and the delete item keeps its
    // inflated visibility.
    reviewType = intent.getIntExtra("ReviewFragment.IntentKey.type", 0)

    when (reviewType) {
      0 -> viewModel.setSiteHash(siteHash)
      1 -> {
        val review = intent.getParcelableExtra<Review>("ReviewFragment.IntentKey.review")
        // Throws if change mode is launched without a review extra.
        viewModel.showReview(review!!)
      }
    }

    // dataBinding is lateinit, so onCreateView must have assigned it before this runs.
    dataBinding.setViewModel(viewModel)

    // Back presses go through viewModel.dismiss, and this stream then closes the activity.
    viewModel.dismissPage.subscribe { activity?.finish() }.addTo(disposeBag)

    commentField.textChanges()
        .emitToRelay(viewModel.textRelay)
        .addTo(disposeBag)

    // The rating is pushed on every listener callback, not only at submit time.
    ratingView.setListener { ratingBar -> viewModel.ratingRelay.accept(ratingBar.rating) }

    viewModel.isLoading.runOnMain().subscribe { isLoading ->
      logMessage("loading... $isLoading")
      if (isLoading) {
        loadingDialog.show(fragmentManager, "dialog")
      } else {
        loadingDialog.dismiss()
      }
    }.addTo(disposeBag)

    viewModel.showMessage.runOnMain().subscribe { message ->
      coordinatorLayout?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }.addTo(disposeBag)

    viewModel.postSuccess.runOnMain().subscribe { review ->

      val eventLabelMap = HashMap<String, String>()
      // Values are read when the success arrives, e.g. site 12, review 34, rating 4, comment
      // "Great" give lid=12, rid=34, rr=4, rlen=5.
      eventLabelMap["lid"] = siteId.toString()
      eventLabelMap["rid"] = review.id.toString()
      eventLabelMap["rr"] = ratingView.rating.toString()
      eventLabelMap["rlen"] = commentField.text.length.toString()
      getAnalyticsTracker().trackEvent("review_post", eventLabelMap)

      // The launching intent is returned unchanged as the result data.
      activity?.setResult(Activity.RESULT_OK, activity?.intent)
      activity?.finish()

    }.addTo(disposeBag)

    viewModel.changeSuccess.runOnMain().subscribe { review ->

      val eventLabelMap = HashMap<String, String>()
      eventLabelMap["lid"] = siteId.toString()
      eventLabelMap["rid"] = review.id.toString()
      eventLabelMap["rr"] = ratingView.rating.toString()
      eventLabelMap["rlen"] = commentField.text.length.toString()
      getAnalyticsTracker().trackEvent("review_change", eventLabelMap)

      activity?.setResult(Activity.RESULT_OK, activity?.intent)
      activity?.finish()

    }.addTo(disposeBag)

    viewModel.deleteSuccess.runOnMain().subscribe {
      activity?.setResult(Activity.RESULT_OK, activity?.intent)
      activity?.finish()
    }.addTo(disposeBag)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

    // Assigned before super.onCreateView so the binding exists for later setup.
    dataBinding = dataBind(inflater, container)

    // Without this, onCreateOptionsMenu is never called for this fragment.
    setHasOptionsMenu(true)

    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onBackPressed(): Boolean {
    viewModel.dismiss()
    // Returning true consumes the back press, so closing depends on dismissPage.
    return true
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    // Clears existing items so that only menu_review's items show.
    menu.clear()

    inflater.inflate(R.menu.menu_review, menu)

    postMenuItem = menu.findItem(R.id.action_post)
    deleteMenuItem = menu.findItem(R.id.action_delete)

    when (reviewType) {
      // Throws if menu_review has no action_delete item.
      0 -> deleteMenuItem!!.setVisible(false)
      1 -> deleteMenuItem!!.setVisible(true)
    }

    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {

    // Respond to a click on the "Post Review" menu option
    R.id.action_post -> {
      // One menu action posts a new review or changes an existing one, depending on the mode, and
      // unknown types fall back to super.
      when (reviewType) {
        0 -> {
          logMessage("post review")
          viewModel.postReview()
          true
        }
        1 -> {
          logMessage("post review")
          viewModel.changeReview()
          true
        }
        else -> super.onOptionsItemSelected(item)
      }
    }

    R.id.action_delete -> {
      viewModel.deleteReview()
      true
    }

    else -> super.onOptionsItemSelected(item)
  }

  override fun onDestroy() {
    super.onDestroy()
    // View model streams are released only when the fragment is destroyed, not when its view is.
    viewModel.clearDisposables()
  }

  override fun showBackButton() = true
}
