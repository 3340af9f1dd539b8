/*
 * Hosts the login fragment under a black status bar and lets it consume back presses before the
 * activity does.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import com.soldatra.android.R
import com.soldatra.android.common.setStatusBarColor
import com.soldatra.android.view.fragment.LoginFragment

class LoginActivity : BaseActivity(R.layout.activity_login) {

    private var loginFragment: LoginFragment? = null

    override fun setupViews(state: Bundle?) {

        // Set status bar color
        setStatusBarColor(R.color.black)

        // Get Fragment
        loginFragment = supportFragmentManager.findFragmentById(R.id.activity_login_fragment) as? LoginFragment
    }

    /**
     * The fragment's onBackPressed returns true when it handled the press; false, or no fragment
     * found by the safe cast, leads to the default behaviour.
     */
    override fun onBackPressed() {

        // If Fragment couldn't handle back press, handle by default
        if (loginFragment == null || !loginFragment!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun loadData(state: Bundle?) {}
}
