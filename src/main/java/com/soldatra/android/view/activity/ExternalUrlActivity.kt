/*
 * Displays the URL passed as the "url" extra in a WebView with JavaScript enabled, covering each
 * page load with a loading dialog. Layout and client are set in onCreate and the page is loaded in
 * onStart, so it is requested again whenever the activity is started again.
 */
package com.soldatra.android.view.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.soldatra.android.R
import com.soldatra.android.view.dialog.LoadingDialog

class ExternalUrlActivity : BaseActivity() {

    val webView by lazy { findViewById<WebView>(R.id.webview_external_url) }
    private var extras: Bundle = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_external_url)

        extras = intent.extras!!

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = LoadingDialogWebViewClient(supportFragmentManager)
    }

    override fun onStart() {
        super.onStart()
        webView.loadUrl(extras.getString("url"))
    }

    override fun setupViews(state: Bundle?) {}

    override fun loadData(state: Bundle?) {}

    class LoadingDialogWebViewClient(private val manager: FragmentManager) : WebViewClient() {

        /**
         * One dialog instance serves every load: onPageStarted skips show while it is already
         * visible, and onPageFinished dismisses it.
         */
        private val loadingDialog = LoadingDialog()

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            if (!loadingDialog.isVisible) {
                loadingDialog.show(manager, "dialog")
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            loadingDialog.dismiss()
        }
    }
}
