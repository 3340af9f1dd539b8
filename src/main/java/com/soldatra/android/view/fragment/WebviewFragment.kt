/*
 * Shows a web page inside the base web fragment, picked by the "section" argument and loaded with
 * app headers built from the stored token. Construction injects its dependencies and creates the
 * API service that siteApi exposes. bindViews subscribes to two relays from the base class: a site
 * value pushes a BusinessDetailFragment and hides the bottom bar, and a review value opens
 * PostReviewActivity with request code 4000. When that activity returns, onActivityResult calls
 * the page's refreshReviews() script, and the subscriptions are kept in disposeBag.
 */
package com.soldatra.android.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.common.addTo
import com.soldatra.android.common.runOnMain
import com.soldatra.android.network.Labeled
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.view.activity.BaseActivity
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.PostReviewActivity
import retrofit2.Retrofit
import javax.inject.Inject

class WebviewFragment: BaseWebFragment(), Labeled {
    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var webViewClient: ExploreWebViewClient

    /**
     * Lazy caches the TextView from the first view it sees, so it must not be read before the view
     * exists.
     */
    val toolbarTitle by lazy { view!!.findViewById<TextView>(R.id.toolbar_title) }

    override fun getBaseWebViewClient() = webViewClient

    private val service: UwaiApi

    /**
     * Runs when the fragment is constructed; inject must fill retrofit before the next line reads
     * it.
     */
    init {
        UWApp.appComponent?.inject(this)
        service = retrofit.create(UwaiApi::class.java)
    }

    override val siteApi: UwaiApi get() = service

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        val section = this.arguments?.getString("section")
        val title = this.arguments?.getString("section_title")
        // "about" and "terms" pick their own pages; any other or missing section loads the site
        // root.
        val url = when (section) {
            "about" -> "https://zh.app.example/about-us?from=app"
            "terms" -> "https://zh.app.example/terms-of-use?from=app"
            else -> "https://zh.app.example"
        }
        toolbarTitle.text = title
        // A missing token becomes an empty string.
        val token = webViewClient.dataStore.getString("token")?.trim() ?: ""
        val headers = HashMap<String, String>()
        // The user and app headers are sent only with a non-blank token; for example a token of
        // spaces trims to "" and only the platform header goes out.
        if (token.isNotEmpty() && !token.isBlank()) {
            headers["X-App-Token"] = token
            headers["X-App-Userid"] = webViewClient.dataStore.getString("user_id")?.trim() ?: ""
            headers["X-App-Version"] = "1.0.17"
            headers["X-App-Build"] = 25.toString()
        }
        headers["X-App-Platform"] = "android"

        webView.loadUrl(url, headers)
        toolbar?.title = title
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        super.bindViews(view, savedInstanceState)

        openSiteRelay.runOnMain()
            .subscribe {
                val activity = activity
                if (activity is BaseActivity) {
                    // The detail fragment is pushed onto the back stack only when the host is a
                    // BaseActivity.
                    activity.addFragment(fragment = BusinessDetailFragment.newInstance(it), addToBackStack = true)
                }
                (activity as HomeActivity).bottomBar.visibility = View.INVISIBLE
            }.addTo(disposeBag)

        reviewRelay.runOnMain()
            .subscribe {
                val reviewIntent = Intent(context, PostReviewActivity::class.java)
                // Request code 4000 is the value that onActivityResult checks to reload reviews.
                reviewIntent.putExtra("ReviewFragment.IntentKey.type", 1)
                reviewIntent.putExtra("ReviewFragment.IntentKey.review", it)
                startActivityForResult(reviewIntent, 4000)
            }.addTo(disposeBag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The reload runs for any result code, including a cancel.
        if (requestCode == 4000) {
            webView.evaluateJavascript("refreshReviews();", null)
        }

        // super runs after the reload so the base class still handles the result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        // Same as the language screen: the cast assumes a HomeActivity host, and true marks the
        // back press as handled.
        fragmentManager?.popBackStack()
        (activity as HomeActivity).viewModel.openMeSettings()
        return true
    }

    override fun showBackButton(): Boolean {
        return false
    }

    override val label: String
        get() = "Webview"
}
