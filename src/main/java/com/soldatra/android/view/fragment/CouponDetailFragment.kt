/*
 * Shows one coupon's title and expiry date, taken from a Parcelable that newInstance puts in the
 * fragment's arguments. configViews fills the views once the fragment view exists, and both the
 * back arrow and onBackPressed pop the fragment manager's back stack. The favorite and share menu
 * items are hidden while this screen is shown.
 */
package com.soldatra.android.view.fragment

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.model.AppDateFormat
import com.soldatra.android.model.Coupon
import com.soldatra.android.network.Labeled

class CouponDetailFragment : BaseFragment(R.layout.fragment_coupon_detail), Labeled {

    /**
     * These are resolved from view on first read, so they must only be touched after the view is
     * created; an earlier read fails on view!!.
     */
    val couponTitle: TextView by lazy { view!!.findViewById<TextView>(R.id.fragment_coupon_detail_title) }
    val couponExpiry: TextView by lazy { view!!.findViewById<TextView>(R.id.fragment_coupon_detail_expiry) }
    val back: ImageView by lazy { view!!.findViewById<ImageView>(R.id.fragment_coupon_detail_back) }

    companion object {
        fun newInstance(coupon: Coupon): CouponDetailFragment {
            val fragment = CouponDetailFragment()
            // This key must match the one read back in configViews.
            fragment.arguments = Bundle().apply { putParcelable("CouponDetailFragment.BundleKeys.Coupon", coupon) }
            return fragment
        }
    }

    init {
        setHasOptionsMenu(true)
    }
    
    override val label get() = "Coupon"

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)

        // With no coupon in the arguments the method returns early, so the views keep their layout
        // defaults and the back arrow gets no listener.
        val coupon = arguments?.getParcelable<Coupon>("CouponDetailFragment.BundleKeys.Coupon") ?: return
        couponTitle.text = coupon.title
        // A null expiry_date shows the no-expiry string instead of a date.
        couponExpiry.text = coupon.expiry_date?.format(AppDateFormat.system) ?: getString(R.string.coupon_no_expiry)

        back.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        fragmentManager?.popBackStack()
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        listOf(menu.findItem(R.id.action_favorite), menu.findItem(R.id.action_share)).forEach {
            it.isVisible = false
        }
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
