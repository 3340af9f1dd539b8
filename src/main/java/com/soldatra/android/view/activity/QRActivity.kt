/*
 * Shows the QR layout with no logic; a back press calls finish directly instead of the default
 * handling.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import com.soldatra.android.R

class QRActivity : BaseActivity(R.layout.activity_qr) {

    override fun setupViews(savedInstanceState: Bundle?) {}

    override fun loadData(savedInstanceState: Bundle?) {}

    override fun onBackPressed() {
        finish()
    }
}
