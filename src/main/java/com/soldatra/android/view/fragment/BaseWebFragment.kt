/*
 * Hosts a JavaScript-enabled WebView and turns what the page and its WebViewClient report into Rx
 * streams that subclasses observe. configViews installs the client, the chrome client and the
 * WebJsInterface bridge, and bindViews then subscribes to their relays, so configViews must run
 * first. Site hashes from links or page actions pass through one shared relay, are fetched from
 * siteApi and come out on openSiteRelay, while page review edits come out on reviewRelay.
 * File-chooser results come back through onActivityResult to the chrome client's pending callback.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.View
import android.webkit.WebChromeClient
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitToRelay
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.common.runOnMain
import com.soldatra.android.model.Review
import com.soldatra.android.model.Site
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_base_web.*
import org.jetbrains.anko.onClick

abstract class BaseWebFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_base_web) : BaseFragment(fragmentLayoutId = layoutRes), Loggable {
    /**
     * Called several times, so it must return the same instance each time; otherwise bindViews
     * would subscribe to a client other than the one set on the WebView.
     */
    abstract fun getBaseWebViewClient(): ExploreWebViewClient
    abstract val siteApi: UwaiApi
    /**
     * Must be assigned before configViews, which passes it into the JS bridge.
     */
    lateinit var userManager: AuthRepository
    lateinit var jsInterface: WebJsInterface

    /**
     * Lazy, so the progress bar view is looked up only when configViews first reads this.
     */
    open val webChromeClient: BaseWebChromeClient by lazy {
        BaseWebChromeClient(activity, progressBar)
    }
    val openSiteRelay: PublishRelay<Site> = PublishRelay.create()
    val reviewRelay: PublishRelay<Review> = PublishRelay.create()
    val webView by lazy { fragment_base_web_webview }
    private val progressBar by lazy { fragment_settings_progress_bar }
    private val backButton by lazy { fragment_base_back_arrow }
    private val backButtonContainer by lazy { fragment_base_back_container }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        // Built here, before bindViews reads its relays.
        jsInterface = WebJsInterface(context, userManager)
        webView.webViewClient = getBaseWebViewClient()
        webView.webChromeClient = webChromeClient
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }
        // Page scripts reach handleAction through the global object named "uwai".
        webView.addJavascriptInterface(jsInterface, "uwai")
        listOf(backButton, backButtonContainer).onEach { it.onClick { onBackPressed() } }
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        getBaseWebViewClient().pageStartedRelay.runOnMain().subscribe {
        }.addTo(disposeBag)
        getBaseWebViewClient().pageFinishedRelay.runOnMain().subscribe {
        }.addTo(disposeBag)
        getBaseWebViewClient().externalUrlRelay.runOnMain().subscribe { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }.addTo(disposeBag)
        // Hashes caught by the WebViewClient join the same stream as hashes sent by page scripts,
        // so both open a site the same way.
        getBaseWebViewClient().exploreIdRelay.runOnMain().subscribe {
            jsInterface.openSiteHash.accept(it)
        }.addTo(disposeBag)
        // switchMap drops a still-running fetch when a newer hash arrives, so only the latest site
        // is emitted.
        jsInterface.openSiteHash.switchMap {
            siteApi.getSite(it, UWApp.resolveLocale(), profilever = "slim")
                .runNewThreadToUi()
                .onErrorResumeNext(Observable.never<Site>())
        }.emitToRelay(openSiteRelay).addTo(disposeBag)
        jsInterface.reviewRelay.emitToRelay(reviewRelay).addTo(disposeBag)
    }

    /**
     * Returns true only when the WebView took the back step, which happens only while at most one
     * fragment is attached.
     */
    override fun onBackPressed(): Boolean {
        val fragmentCount = fragmentManager?.fragments?.size ?: 0
        if (webView.canGoBack() && fragmentCount <= 1) {
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * Request code 100 carries results for the WebView's file chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 100) {
            // From Lollipop on, the page waits on fileCallback and parseResult builds its Uri
            // array; earlier it waits on uriCallback for one Uri, or null on cancel or missing
            // data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webChromeClient.fileCallback?.let {
                    it.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                    // Clearing the callback means each chooser request is answered only once.
                    webChromeClient.fileCallback = null
                }
            } else {
                webChromeClient.uriCallback?.let {
                    val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                    it.onReceiveValue(result)
                    webChromeClient.uriCallback = null
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // bindViews subscribes again when the view comes back.
        disposeBag.clear()
    }

    companion object
}
