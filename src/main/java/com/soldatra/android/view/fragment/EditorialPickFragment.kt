/*
 * Loads the editorial web page into the base web fragment's WebView with app headers, and opens a
 * business detail screen whenever openSiteRelay emits a site. Dependencies are injected in init,
 * before the API service is built from the injected Retrofit. configViews builds the request
 * headers from the stored token and user id and then loads the page.
 */
package com.soldatra.android.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.common.addTo
import com.soldatra.android.network.Endpoints
import com.soldatra.android.network.Labeled
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.view.activity.BaseActivity
import com.soldatra.android.view.activity.HomeActivity
import javax.inject.Inject
import retrofit2.Retrofit

class EditorialPickFragment  : BaseWebFragment(), Labeled {

	@Inject
	lateinit var webViewClient: ExploreWebViewClient

	@Inject
	lateinit var retrofit: Retrofit

	private val service: UwaiApi
	/**
	 * The locale is read once, when the fragment is constructed, and stays in the URL for this
	 * instance.
	 */
	private val url = Endpoints.editorialUrl + "/?from=app&lang=" + UWApp.resolveLocale()
	val toolbarTitle: TextView by lazy { view!!.findViewById<TextView>(R.id.toolbar_title) }

	init {
		// Injection has to run before retrofit.create; if appComponent is null, nothing is
		// injected and reading the lateinit retrofit throws.
		UWApp.appComponent?.inject(this)
		service = retrofit.create(UwaiApi::class.java)
	}

	override val label get() = "EditorialPick"

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override val siteApi get() = service

	override fun getBaseWebViewClient()= webViewClient

	override fun bindViews(view: View?, savedInstanceState: Bundle?) {
		super.bindViews(view, savedInstanceState)

		// Each emission pushes a BusinessDetailFragment onto the back stack and hides the bottom
		// bar, which assumes the host activity is a HomeActivity. The subscription is added to
		// disposeBag so it is disposed along with that bag.
		openSiteRelay.subscribe {
			// open the site detail screen
			(activity as? BaseActivity)?.addFragment(
					fragment = BusinessDetailFragment.factory.newInstance(it),
					addToBackStack = true
			)

			(activity as HomeActivity).bottomBar.visibility = View.INVISIBLE
		}.addTo(disposeBag)
	}

	override fun showBackButton() = false

	override fun configViews(view: View?, savedInstanceState: Bundle?) {
		super.configViews(view, savedInstanceState)

		val token = webViewClient.dataStore.getString("token")?.trim() ?: ""
		val headersMap = kotlin.collections.HashMap<String, String>()
		// The token and user id headers go out only when a non-blank token is stored, and a
		// missing user id is sent as an empty string. The platform header is sent on every load.
		if (token.isNotEmpty() && !token.isBlank()) {
			headersMap.put("X-App-Token", token)
			headersMap.put("X-App-Userid", webViewClient.dataStore.getString("user_id")?.trim() ?: "")
		}
		headersMap.put("X-App-Platform", "android")

		webView.loadUrl(url, headersMap)

		toolbarTitle.text = getString(R.string.tab_editorialPick)
	}

}
