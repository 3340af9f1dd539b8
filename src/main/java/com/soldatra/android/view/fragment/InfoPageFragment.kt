/*
 * Shows one information page whose site hash, page id and language arrive through the arguments
 * bundle set by newInstance. Injection in init supplies retrofit, from which the API service is
 * built at construction time. configViews reads the arguments, requests the page and fills the
 * title, the web view and the toolbar from the single result. On failure it shows a toast and pops
 * the back stack; the request's subscription is added to disposeBag with the base fragment's other
 * subscriptions.
 */
package com.soldatra.android.view.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.common.addTo
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.model.InfoPageParameters
import com.soldatra.android.network.Labeled
import com.soldatra.android.api.UwaiApi
import kotlinx.android.synthetic.main.fragment_info_page.*
import retrofit2.Retrofit

class InfoPageFragment: BaseFragment(R.layout.fragment_info_page), Labeled {

    companion object BundleKeys {

        /**
         * Public key for the parcelable page parameters; the flag key below is private, so only
         * newInstance writes it.
         */
        const val infoPageParameters = "InfoPageFragment.BundleKeys.infoPageParameters"
        private const val fromQrScan = "InfoPageFragment.BundleKeys.fromQrScan"

        /**
         * Values go into the arguments bundle rather than fields, so configViews can read them
         * back from arguments later.
         */
        fun newInstance(infoPageParameters: InfoPageParameters, fromQrScan: Boolean): InfoPageFragment {
            val fragment = InfoPageFragment()
            val bundle = Bundle()
            bundle.putParcelable(this.infoPageParameters, infoPageParameters)
            bundle.putBoolean(this.fromQrScan, fromQrScan)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var retrofit: Retrofit
    lateinit var webViewClient: ExploreWebViewClient

    val pageTitle: TextView by lazy { fragment_info_page_title }
    val webView: WebView by lazy { fragment_info_page_content }

    private val apiService: UwaiApi
    private var fromQrScan: Boolean = false

    /**
     * Order matters: retrofit is lateinit, so reading it on the next line before inject assigns it
     * throws UninitializedPropertyAccessException.
     */
    init {
        UWApp.appComponent?.inject(this)
        apiService = retrofit.create(UwaiApi::class.java)
    }

    override val label: String
        get() = "Information"

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)

        // Without arguments or parameters the method returns before any request, leaving the page
        // empty.
        val info = arguments?.getParcelable<InfoPageParameters>(BundleKeys.infoPageParameters) ?: return
        // A missing flag reads as false.
        fromQrScan = arguments?.getBoolean(BundleKeys.fromQrScan)?: false
        val siteHash = info.siteHash
        val infoPageId = info.infoPageId
        // Fall back to English when the page has no language
        val lang = info.lang?: "en"

        // The three arguments are passed straight to getInfoPage; for example, a page with a null
        // lang is requested in "en".
        val subscription = apiService.getInfoPage(siteHash, infoPageId, lang).runNewThreadToUi()
                .doOnError {
                    Toast.makeText(context, getString(R.string.generic_service_error), Toast.LENGTH_SHORT).show()
                    onBackPressed()
                }
                .subscribe({
                    pageTitle.text = it.title
                    // Encoding is null because the charset is already given in the mime type; the
                    // body is loaded as HTML text, not as a URL.
                    webView.loadData(it.body, "text/html; charset=UTF-8", null)
                    toolbar?.title = it.site_name
                    toolbar?.setTitleTextColor(resources.getColor(R.color.uwaiOrange))
                }, {
                    // doOnError above has already told the user and closed the page.
                })

        // Adding to disposeBag lets the base fragment dispose this request together with its other
        // subscriptions.
        subscription.addTo(disposeBag)
    }

    override fun onNavigationBackClick() {
        onBackPressed()
    }

    /**
     * Pops whatever entry is on top of the fragment manager's back stack and reports the back
     * press as handled by returning true.
     */
    override fun onBackPressed(): Boolean {
        fragmentManager?.popBackStack()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
