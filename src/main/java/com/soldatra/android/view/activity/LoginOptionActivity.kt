/*
 * Hosts the login-option fragment under a black status bar, fades in on entry, forwards a
 * callbackUUID from the intent into the fragment's arguments, and ignores back presses.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import com.soldatra.android.R
import com.soldatra.android.common.setStatusBarColor
import com.soldatra.android.view.fragment.LoginOptionFragment

class LoginOptionActivity : BaseActivity(R.layout.activity_login_option) {

    private var loginOptionFragment: LoginOptionFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
        )

        super.onCreate(savedInstanceState)
    }

    override fun setupViews(state: Bundle?) {

        // Set status bar color
        setStatusBarColor(R.color.black)

        // Get Fragment
        loginOptionFragment = supportFragmentManager.findFragmentById(R.id.activity_login_option_fragment) as? LoginOptionFragment
        // Nothing is stored if the fragment or its arguments bundle is absent; a missing intent
        // extra stores null under the key.
        loginOptionFragment?.arguments?.putString("callbackUUID", intent.getStringExtra("callbackUUID"))
    }

    // Back press is ignored on this screen
    override fun onBackPressed() {}

    override fun loadData(state: Bundle?) {}
}
