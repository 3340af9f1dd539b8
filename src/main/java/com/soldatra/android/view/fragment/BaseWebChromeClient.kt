/*
 * Drives the hosting page's progress bar and answers its file inputs by starting the system
 * chooser for images. Both file hooks store their callback first and then try to start the
 * chooser. If it cannot start, the callback is dropped: the newer hook returns false, and the
 * older one answers null itself. A started chooser comes back through the host activity's result
 * with request code 100, where the stored callback is answered.
 */
package com.soldatra.android.view.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import com.soldatra.android.R

/**
 * BaseWebFragment's WebChromeClient: drives its progress bar and the page's image picker.
 */
class BaseWebChromeClient(private val activity: Activity?, private val progressBar: ProgressBar) : WebChromeClient() {

    /**
     * Waiting for the picked file; BaseWebFragment.onActivityResult answers it and clears it.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The older hook's callback, which takes a single Uri instead of an array.
     */
    var uriCallback: ValueCallback<Uri>? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // The bar shows while the page loads and hides once it is complete.
        progressBar.progress = newProgress
        // The bar hides only at 100. Any lower value, such as 0 when a new load starts, shows it
        // again.
        progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
        super.onProgressChanged(view, newProgress)
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?): Boolean {
        fileCallback = filePathCallback
        if (!startChooser()) {
            // Returning false tells the WebView the callback will not be called.
            fileCallback = null
            return false
        }
        return true
    }

    /**
     * The file chooser hook of WebViews before Lollipop.
     */
    override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        uriCallback = uploadMsg
        if (!startChooser()) {
            // The older hook has no return value, so the callback is answered with null here to
            // end the page's pending request.
            uriCallback?.onReceiveValue(null)
            uriCallback = null
        }
    }

    private fun startChooser(): Boolean {
        // With no activity there is nothing to start the chooser from, and both callers treat this
        // like a failed start.
        val host = activity ?: return false
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Only images are offered, whatever type the page's input asked for.
        intent.type = "image/*"
        try {
            // Request code 100 is the one BaseWebFragment.onActivityResult answers.
            host.startActivityForResult(Intent.createChooser(intent, "File Browser"), 100)
        } catch (exception: ActivityNotFoundException) {
            // If no app can answer GET_CONTENT, the user sees a message and the hooks drop their
            // callback.
            Toast.makeText(host, host.getString(R.string.open_filechooser_error), Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }
}
