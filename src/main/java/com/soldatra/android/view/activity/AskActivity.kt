/*
 * Shows a business passed in the launching intent as a SiteAsk: a blurred header image, its name
 * and address, plus a close control that acts like back. Views are found lazily on first use, and
 * destroying the screen reports an app_close analytics event.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.common.loadImage
import com.soldatra.android.UWApp
import com.soldatra.android.model.SiteAsk
import com.soldatra.android.network.Labeled
import jp.wasabeef.picasso.transformations.BlurTransformation
import org.jetbrains.anko.onClick

class AskActivity : BaseActivity(R.layout.activity_ask), Labeled {

    override val label: String
        get() = "Ask"

    val headerBlurImage by lazy { findViewById<ImageView>(R.id.activity_ask_image_blur) }
    val businessName by lazy { findViewById<TextView>(R.id.activity_ask_name) }
    val businessAddress by lazy { findViewById<TextView>(R.id.activity_ask_address) }
    val close by lazy { findViewById<TextView>(R.id.activity_ask_close) }

    override fun setupViews(state: Bundle?) {

        // Requires a SiteAsk under the key "siteAsk"; the not-null assertions throw if the extras,
        // the object or its default image are missing.
        val siteAsk = intent.extras!!.getParcelable<SiteAsk>("siteAsk")

        // The lambda adds a blur transformation to the image request for the normal-size default
        // image.
        headerBlurImage.loadImage(
                siteAsk!!.default_image!!.normal
        ) { builder ->
            builder.transform(BlurTransformation(applicationContext))
        }

        businessName.text = siteAsk.name
        businessAddress.text = siteAsk.address
    }

    override fun loadData(state: Bundle?) {

        // Set listener: close
        close.onClick {
            onBackPressed()
        }
    }

    override fun onDestroy() {

        super.onDestroy()

        // Sent after the base cleanup. If appComponent or analyticsTracker is null, nothing is sent.
        UWApp.appComponent?.analyticsTracker?.sendEvent("app_close")
    }
}
