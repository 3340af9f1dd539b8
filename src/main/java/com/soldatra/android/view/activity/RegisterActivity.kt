/*
 * Shows the registration layout with a black status bar. The RegisterFragment found in that layout
 * gets the first chance to handle back presses.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import com.soldatra.android.R
import com.soldatra.android.common.setStatusBarColor
import com.soldatra.android.view.fragment.RegisterFragment

class RegisterActivity : BaseActivity(R.layout.activity_register) {

    private var registerFragment: RegisterFragment? = null

    override fun setupViews(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.black)

        val fragment = supportFragmentManager.findFragmentById(R.id.activity_register_fragment)
        registerFragment = fragment as? RegisterFragment
    }

    override fun onBackPressed() {
        // The default back runs when there is no fragment or when its onBackPressed returns false;
        // true means the fragment handled the press.
        if(registerFragment == null || !registerFragment!!.onBackPressed()){
            super.onBackPressed()
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {}

}
