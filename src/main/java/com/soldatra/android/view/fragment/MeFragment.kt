/*
 * Profile screen that fills its views from an injected view model: name and email as text, the
 * avatar thumbnail into two images, four counters and the visibility of the contact rows.
 * onCreateView creates the data binding before the base call, and bindViews later hands the view
 * model to it and starts the count and contact-row subscriptions. Those subscriptions go into
 * disposeBag, while the view model's own disposables are cleared only in onDestroy. dataBinding is
 * lateinit, so bindViews relies on onCreateView having run first.
 */
package com.soldatra.android.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.MeView
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.common.runOnMain
import com.soldatra.android.databinding.MeFragmentBinding
import de.hdodenhof.circleimageview.CircleImageView
import com.soldatra.android.network.Labeled
import kotlinx.android.synthetic.main.fragment_me.*

class MeFragment: BaseFragment(R.layout.fragment_me), Labeled {

    // The toolbar shows no back button on this screen.
    override fun showBackButton() = false

    // Assigned in onCreateView and read in bindViews; reading it earlier throws.
    private lateinit var dataBinding: MeFragmentBinding

    lateinit var viewModel: MeView
    lateinit var eventRelay: EventRelay
    lateinit var appContext: Context

    val contactRow: RelativeLayout by lazy { fragment_me_contact_us_row }
    val contactRowSeparator: View by lazy { fragment_me_contact_us_row_separator }
    val instabugNotice: LinearLayout by lazy { fragment_me_instabug_notice_row }

    val visitsAmount: TextView by lazy { fragment_me_visits_amount }
    val ordersAmount: TextView by lazy { fragment_me_orders_amount }
    val reviewsAmount: TextView by lazy { fragment_me_reviews_amount }
    val favoritesAmount: TextView by lazy { fragment_me_favorites_amount }

    val headerBackground: ImageView by lazy { fragment_me_header_background }
    val profileImage: CircleImageView by lazy { fragment_me_profile_image }
    val usernameLabel: TextView by lazy { fragment_me_username_label }
    val emailLabel: TextView by lazy { fragment_me_email_label }

    // Injection in init fills viewModel, eventRelay and appContext before any lifecycle callback reads
    // them.
    init {
        UWApp.appComponent?.inject(this)
    }

    override val label: String
        get() = "Me"

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created before the base call so dataBinding already holds a value by the time bindViews
        // runs.
        dataBinding = dataBind(inflater, parent)
        return super.onCreateView(inflater, parent, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the view model's disposables survive
        // a view being torn down and rebuilt.
        viewModel.clearDisposables()
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        // Title is set on each configViews call, replacing any title the base class gave the
        // toolbar.
        toolbar?.title = getString(R.string.tab_profile)
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        dataBinding.viewModel = viewModel
        bindCounts()
        bindProfile()
        bindContactUsRow()
    }

    // Each counter is its own stream; a later emission simply overwrites the text, and all four
    // subscriptions end when disposeBag is disposed.
    private fun bindCounts() {
        viewModel.visitsCount.runNewThreadToUi()
                .subscribe {
                    visitsAmount.text = it.toString()
                }.addTo(disposeBag)
        viewModel.ordersCount.runNewThreadToUi()
                .subscribe {
                    // The orders label is capped at 25: a count of 7 shows "7", while a count of
                    // 30 shows "25".
                    ordersAmount.text = if (it!! < 25) it.toString() else "25"
                }.addTo(disposeBag)
        viewModel.reviewsCount.runNewThreadToUi()
                .subscribe {
                    reviewsAmount.text = it.toString()
                }.addTo(disposeBag)
        viewModel.favoritesCount.runNewThreadToUi()
                .subscribe {
                    favoritesAmount.text = it.toString()
                }.addTo(disposeBag)
    }

    // Name and email are copied once, not observed, so later changes in the view model do not
    // update these labels.
    private fun bindProfile() {
        usernameLabel.text = viewModel.userName
        emailLabel.text = viewModel.userEmail
        // A null avatar or thumbnail passes null to load, which Picasso treats as no request and
        // shows the placeholder.
        Picasso.with(context)
                .load(viewModel.avatar?.thumbnail)
                .placeholder(R.drawable.empty_data)
                .into(profileImage)
        // The same thumbnail fills the header; fit with centerCrop scales it to cover the header
        // bounds and crops the overflow.
        Picasso.with(context)
                .load(viewModel.avatar?.thumbnail)
                .placeholder(R.drawable.empty_data)
                .fit()
                .centerCrop()
                .into(headerBackground)
    }

    private fun bindContactUsRow() {
        // Visibility changes must run on the main thread, which is why this stream goes through
        // runOnMain.
        viewModel.showContactUsRow.runOnMain()
                .subscribe {
                    when (it) {
                        true -> {
                            // When shown, the contact row, its separator and the notice all become
                            // visible together.
                            listOf(contactRow, contactRowSeparator, instabugNotice).forEach {
                                it.visibility = View.VISIBLE
                            }
                        }
                        false -> {
                            listOf(contactRow, contactRowSeparator).forEach {
                                it.visibility = View.GONE
                            }
                            // The notice turns INVISIBLE and keeps its layout space, while the row
                            // and separator turn GONE and collapse.
                            instabugNotice.visibility = View.INVISIBLE
                        }
                    }
                }.addTo(disposeBag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
