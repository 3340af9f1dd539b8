/*
 * Hosts a PackageDetailsFragment built from the MenuItem passed as the parcelable "menuItem"
 * extra. The activity loads no data of its own.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import com.soldatra.android.R
import com.soldatra.android.model.MenuItem
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.fragment.PackageDetailsFragment

class PackageDetailsActivity : BaseActivity(R.layout.activity_package_details), Labeled {

    /**
     * Set in setupViews; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var menuItem: MenuItem

    override fun setupViews(savedInstanceState: Bundle?) {
        menuItem = intent.extras.getParcelable("menuItem")
        addFragment(fragment = PackageDetailsFragment.newInstance(menuItem), addToBackStack = false)
    }

    override fun loadData(savedInstanceState: Bundle?) {}

    override val label: String
        get() = "PackageDetails"

}
