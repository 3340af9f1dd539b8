/*
 * Intercepts navigation and load events from a WebView and republishes them as relay events. Page
 * start and finish become Unit signals, and each navigation is sorted into an explore id, an
 * in-place load of an app URL, or an external URL for observers to open. HTTP auth challenges from
 * the app's own host are answered with fixed credentials, and load or certificate failures show a
 * short network-problem toast. PublishRelay does not replay, so observers must subscribe before
 * loading starts to see every event.
 */
package com.soldatra.android.view.fragment

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.auth.session.KeyValueStore
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.emitUnit
import com.soldatra.android.network.Endpoints
import okhttp3.OkHttpClient
import java.util.regex.Matcher
import java.util.regex.Pattern

class ExploreWebViewClient(
        private val okHttpClient: OkHttpClient,
        val dataStore: KeyValueStore,
        private val context: Context
) : WebViewClient(), Loggable {

    val pageStartedRelay: PublishRelay<Unit> = PublishRelay.create()
    val pageFinishedRelay: PublishRelay<Unit> = PublishRelay.create()

    val externalUrlRelay: PublishRelay<String> = PublishRelay.create()
    val exploreIdRelay: PublishRelay<String> = PublishRelay.create()
    /**
     * Group 1 captures the path segment after /explore/, made only of letters, digits and '=';
     * find() matches anywhere in the URL, so text after the id such as a query doesn't prevent a
     * match.
     */
    private val explorePattern: Pattern = Pattern.compile("https?://app.sample.example/explore/([a-zA-Z0-9=]*)")

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        // Only the host that Endpoints.appUrl names gets the credentials; any other host falls
        // back to the default handling.
        if (isAppHost(host)) {
            handler?.proceed("HTTP_AUTH_USER", "HTTP_AUTH_PASSWORD")
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    private fun isAppHost(host: String?): Boolean {
        if (host == null) return false
        // If appUrl yields no host, the whole appUrl string is compared, so a host then matches
        // only if it equals that string ignoring case.
        val appHost = Uri.parse(Endpoints.appUrl).host ?: Endpoints.appUrl
        return host.equals(appHost, ignoreCase = true)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageStartedRelay.emitUnit()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        pageFinishedRelay.emitUnit()
    }

    // Explore links emit their id, app links load in place, anything else is handed out as external.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Throws if the WebView passes no request or a request without a URL.
        val url: Uri = request?.url ?: throw NullPointerException()
        val matcher: Matcher? = explorePattern.matcher(url.toString())
        // Explore links are checked first, so an explore URL that also contains appUrl still emits
        // its id instead of loading.
        if (matcher != null && matcher.find()) {

            // For a URL ending in /explore/abc123?x=1 the emitted id is abc123.
            val exploreId = matcher.group(1).toString()
            exploreIdRelay.accept(exploreId)
        } else if (url.toString().contains(Endpoints.appUrl)) return super.shouldOverrideUrlLoading(view, request)
        else externalUrlRelay.accept(url.toString())
        // Reached for explore and external links; returning true stops the WebView's own load and
        // leaves the next step to observers.
        return true
    }

    /**
     * Same routing as the request-based overload, for WebView versions that call this older String
     * form.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val parsedUrl: Uri = Uri.parse(url)
        val matcher: Matcher? = explorePattern.matcher(parsedUrl.toString())
        if (matcher != null && matcher.find()) {
            exploreIdRelay.accept(matcher.group(1).toString())
        } else if (parsedUrl.toString().contains(Endpoints.appUrl))
            return super.shouldOverrideUrlLoading(view, url)
        else externalUrlRelay.accept(parsedUrl.toString())
        return true
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Replaces the failed page with a blank one before telling the user. A failed sub-resource
        // (an image or script) leaves the page as it is.
        if (request?.isForMainFrame != false) {
            view?.loadUrl("about:blank")
            Toast.makeText(context, context.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show()
        }
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The toast appears before the default handling, which cancels the load.
        Toast.makeText(context, context.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show()
        super.onReceivedSslError(view, handler, error)
    }
}
