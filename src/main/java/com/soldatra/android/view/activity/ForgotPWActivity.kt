/*
 * Hosts the forgot-password fragment under a black status bar and lets that fragment handle back
 * presses before the activity does.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import com.soldatra.android.R
import com.soldatra.android.common.setStatusBarColor
import com.soldatra.android.view.fragment.ForgotPWFragment

class ForgotPWActivity : BaseActivity(R.layout.activity_forgotpw) {

    private var forgotPWFragment: ForgotPWFragment? = null

    /**
     * The safe cast yields null when the container is empty or holds another fragment type, and
     * back presses then fall through to the default.
     */
    override fun setupViews(state: Bundle?) {

        // Set status bar color
        setStatusBarColor(R.color.black)

        // Get Fragment
        forgotPWFragment = supportFragmentManager.findFragmentById(R.id.activity_forgotpw_fragment) as? ForgotPWFragment
    }

    override fun onBackPressed() {

        // If Fragment couldn't handle back press, handle by default
        if (forgotPWFragment == null || !forgotPWFragment!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun loadData(state: Bundle?) {}
}
