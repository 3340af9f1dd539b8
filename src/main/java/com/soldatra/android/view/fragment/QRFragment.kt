/*
 * Scans QR codes with the back camera and turns each scanned text into a site page, a browser link
 * or a plain result dialog. Decoded text goes into the view model's qrCodeSubject, and URLs
 * arriving on its qrDetected stream are matched against the site, info-page and product-list
 * patterns. The matching branch then asks the API to resolve a site hash and hands any hash it
 * finds to viewModel.submitHash. The siteDetail stream then logs a qr_scan analytics event and
 * opens BusinessDetailFragment. The shared loading dialog and the infoPageId, productListId and
 * currentUrl fields carry state from the scan handler to the siteDetail handler, so they are set
 * before submitHash is called.
 */
package com.soldatra.android.view.fragment

import android.Manifest
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.SiteHashContract
import com.soldatra.android.network.Labeled
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.network.getAnalyticsTracker
import com.soldatra.android.model.QrDetail
import com.soldatra.android.model.Site
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.addTo
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.confirmDialog
import com.soldatra.android.common.okDialog
import com.soldatra.android.view.activity.BaseActivity
import com.soldatra.android.view.dialog.LoadingDialog
import kotlinx.android.synthetic.main.fragment_qr.fragment_qr_container
import retrofit2.Retrofit
import java.util.HashMap
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Fragment for scanning a QR code
 */
class QRFragment: BaseFragment(R.layout.fragment_qr), QRCodeReaderView.OnQRCodeReadListener, Labeled {

    override val label = "QRScanner"

    @Inject lateinit var viewModel: SiteHashContract
    @Inject lateinit var eventRelay: EventRelay

    /**
     * Stays null until startCamera runs, so every use goes through ?. and does nothing before
     * then.
     */
    private var qrView: QRCodeReaderView? = null
    private var cameraStarted = false
    /**
     * Set only through setVisibleToUser and setFirstLoad; together with firstLoad it decides
     * whether onResume restarts the scanner.
     */
    private var visibleToUser = false
    /**
     * Holds the number after /i/ (or, for productListId, after /p/) from the latest scan, and is
     * reset to 0 on each scan; 0 means none, which keeps the key out of the analytics labels.
     */
    private var infoPageId = 0
    private var productListId = 0
    /**
     * Each site pattern captures the hash as its last group: group 1 in the dev pattern, group 2
     * in the prod pattern, where group 1 is the host. The info and product patterns add the
     * numeric id as the group after the hash.
     */
    private val devSitePattern = Pattern.compile("https?://dev.sitelink.example/([a-zA-Z0-9=]*)/?")
    private val prodSitePattern = Pattern.compile("https?://(sl.example|sitelink.example)/([a-zA-Z0-9=]*)/?")
    private val devInfoPattern = Pattern.compile("https?://dev.sitelink.example/([a-zA-Z0-9=]*)/i/([0-9]*)/?")
    private val prodInfoPattern = Pattern.compile("https?://(sl.example|sitelink.example)/([a-zA-Z0-9=]*)/i/([0-9]*)/?")
    private val devProductPattern = Pattern.compile("https?://dev.sitelink.example/([a-zA-Z0-9=]*)/p/([0-9]*)/?")
    private val prodProductPattern = Pattern.compile("https?://(sl.example|sitelink.example)/([a-zA-Z0-9=]*)/p/([0-9]*)/?")
    /**
     * The full scanned text of the scan that started a look-up, reported as "url" in the analytics
     * event.
     */
    private var currentUrl = ""
    private var firstLoad = true
    override fun showBackButton(): Boolean {
        return true
    }

    /**
     * One instance is shared by every look-up branch, and whichever handler ends the look-up
     * dismisses it; every dismiss checks isVisible first.
     */
    private val loadingDialog = LoadingDialog()
    /**
     * Resolved on first access, which has to come after the layout is inflated; startCamera is the
     * first place that reads it.
     */
    private val container: RelativeLayout by lazy {
        fragment_qr_container
    }

    @Inject
    lateinit var retrofit: Retrofit

    /**
     * Created on first use, so the injected Retrofit is read only after the init block has run.
     */
    val service by lazy {
        retrofit.create(UwaiApi::class.java)
    }

    init {
        // Injection happens at construction; if appComponent is null nothing is injected, and the
        // first read of any lateinit field throws UninitializedPropertyAccessException.
        UWApp.appComponent?.inject(this)
    }

    fun setVisibleToUser(visible: Boolean) {
        visibleToUser = visible
    }

    fun setFirstLoad(isFirst: Boolean){
        firstLoad = isFirst
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The camera is first started through the permission flow, not from onResume.
        requestCameraPermission()
    }

    private fun requestCameraPermission() {
        // On denial this listener shows the explanation dialog, and the composite forwards every
        // result to both it and CameraPermissionListener.
        val dialogListener = DialogOnDeniedPermissionListener.Builder.withContext(context)
                .withTitle("Camera permission")
                .withMessage("Camera permission is needed to scan QR code")
                .withButtonText(android.R.string.ok).build()
        val permissionListener = CompositePermissionListener(CameraPermissionListener(this), dialogListener)

        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(permissionListener)
                .check()
    }

    fun startCamera() {
        val view = QRCodeReaderView(context)
        view.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Index 0 puts the camera preview beneath the container's other children, so they draw on
        // top of it.
        container.addView(view, 0)
        qrView = view
        qrView?.setOnQRCodeReadListener(this)
        qrView?.setQRDecodingEnabled(true)
        qrView?.setBackCamera()
        qrView?.startCamera()
        cameraStarted = true
        getAnalyticsTracker().sendEvent("qr_open")
    }

    /**
     * Reuses the view made by startCamera; if that never ran, qrView is null and only
     * viewModel.startCamera() has any effect.
     */
    fun resumeScanner() {
        qrView?.setQRDecodingEnabled(true)
        qrView?.setBackCamera()
        qrView?.startCamera()
        cameraStarted = true
        viewModel.startCamera()
    }

    override fun onResume() {
        super.onResume()
        toolbar?.setTitle(getString(R.string.qr_scanner_title))
        // The first load is skipped because the permission flow starts the camera then.
        if (visibleToUser && !firstLoad) {
            resumeScanner()
        }
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        // Only stops decoding; the preview keeps running until onPause stops the camera.
        viewModel.qrStopCam.subscribe {
            qrView?.setQRDecodingEnabled(false)
        } addTo disposeBag

        // Handled on the main thread because the handler shows dialogs and adds fragments.
        viewModel.qrDetected.runOnMain()
                .subscribe { url ->
                    // Ids from an earlier info or product scan must not carry over to this one.
                    infoPageId = 0
                    productListId = 0
                    // The probe find() uses up its own matcher, so a fresh prod matcher is made
                    // when it succeeds; otherwise the dev matcher is used, and if that also fails
                    // the else branch runs.
                    val siteMatcher = if (prodSitePattern.matcher(url).find()) prodSitePattern.matcher(url) else devSitePattern.matcher(url)
                    val infoPageMatcherDebug = devInfoPattern.matcher(url)
                    val infoPageMatcherProd = prodInfoPattern.matcher(url)
                    val productPageMatcherDebug = devProductPattern.matcher(url)
                    val productPageMatcherProd = prodProductPattern.matcher(url)
                    // Each matcher is searched once so that group() reads that match
                    val infoDebugFound = infoPageMatcherDebug.find()
                    val infoProdFound = infoPageMatcherProd.find()
                    val productDebugFound = productPageMatcherDebug.find()
                    val productProdFound = productPageMatcherProd.find()

                    // Branch order matters. find() is not anchored and the site patterns accept
                    // any hash followed by an optional slash, so info and product URLs also match
                    // them. Those two branches must come before siteMatcher.find().
                    when {
                        infoDebugFound || infoProdFound -> {
                            var hash = ""
                            var urlPartial = ""
                            loadingDialog.show(fragmentManager, "dialog")
                            currentUrl = url

                            // A dev URL is looked up over http; a prod one always goes to
                            // sitelink.example over https, even when the scanned host was
                            // sl.example.
                            if (infoDebugFound) {
                                hash = infoPageMatcherDebug.group(1).toString()
                                infoPageId = infoPageMatcherDebug.group(2).toIntOrNull() ?: 0
                                urlPartial = "http://dev.sitelink.example/$hash"
                            } else {
                                hash = infoPageMatcherProd.group(2).toString()
                                infoPageId = infoPageMatcherProd.group(3).toIntOrNull() ?: 0
                                urlPartial = "https://sitelink.example/$hash"
                            }

                            // A failed request becomes a QrDetail whose site hash is "0", the same
                            // as not found, so the subscriber always gets a value and falls back
                            // to the result dialog.
                            val getDetailObservable = service
                                    .getQrDetail("$urlPartial/lookup").onErrorReturn {
                                        QrDetail(hash, "0")
                                    }

                            getDetailObservable.runNewThreadToUi().subscribe { detail ->
                                val siteHash = detail.site_hash
                                if (siteHash != "0") {
                                    viewModel.submitHash(siteHash)
                                } else {
                                    if (loadingDialog.isVisible) loadingDialog.dismiss()
                                    showQrResult(url)
                                }
                            } addTo disposeBag
                        }
                        // Works like the info branch, but the id after /p/ goes into
                        // productListId.
                        productDebugFound || productProdFound -> {
                            var hash = ""
                            var urlPartial = ""
                            loadingDialog.show(fragmentManager, "dialog")
                            currentUrl = url

                            if (productDebugFound) {
                                hash = productPageMatcherDebug.group(1).toString()
                                productListId = productPageMatcherDebug.group(2).toIntOrNull() ?: 0
                                urlPartial = "http://dev.sitelink.example/$hash"
                            } else {
                                hash = productPageMatcherProd.group(2).toString()
                                productListId = productPageMatcherProd.group(3).toIntOrNull() ?: 0
                                urlPartial = "https://sitelink.example/$hash"
                            }

                            val getDetailObservable = service
                                    .getQrDetail("$urlPartial/lookup").onErrorReturn {
                                        QrDetail(hash, "0")
                                    }

                            getDetailObservable.runNewThreadToUi().subscribe { detail ->
                                val siteHash = detail.site_hash
                                if (siteHash != "0") {
                                    viewModel.submitHash(siteHash)
                                } else {
                                    if (loadingDialog.isVisible) loadingDialog.dismiss()
                                    showQrResult(url)
                                }
                            } addTo disposeBag
                        }
                        // A plain site URL: the look-up path is appended to the scanned text as it
                        // stands, not to a rebuilt base URL.
                        siteMatcher.find() -> {
                            loadingDialog.show(fragmentManager, "dialog")
                            currentUrl = url
                            // The hash is the last group in both the debug and the production pattern
                            val hash = siteMatcher.group(siteMatcher.groupCount()).toString()
                            val getDetailObservable = service
                                    .getQrDetail("$url/lookup").onErrorReturn {
                                        QrDetail(hash, "0")
                                    }

                            getDetailObservable.runNewThreadToUi().subscribe { detail ->
                                val siteHash = detail.site_hash
                                if (siteHash != "0") {
                                    viewModel.submitHash(siteHash)
                                } else {
                                    // When the look-up has no hash, the captured hash is tried
                                    // directly through getSite; a failure maps to Site(0, "0",
                                    // ""), whose id_hash "0" leads to the result dialog.
                                    val getSiteObservable = service.getSite(hash, UWApp.resolveLocale(),
                                            "slim").onErrorReturn {
                                                Site(0, "0", "")
                                            }
                                    getSiteObservable.runNewThreadToUi().subscribe { site ->
                                        if (site.id_hash != "0") {
                                            viewModel.submitHash(site.id_hash)
                                        } else {
                                            if (loadingDialog.isVisible) loadingDialog.dismiss()
                                            showQrResult(url)
                                        }
                                    } addTo disposeBag
                                }
                            } addTo disposeBag

                        }
                        else -> {
                            // Text that fits none of the patterns, including text that is not a
                            // URL, goes straight to the dialog without a loading dialog or any
                            // network call.
                            showQrResult(url)
                        }
                    }
                } addTo disposeBag

        // Builds the qr_scan labels from the site and from the ids stored by the scan branch.
        // Example: site id 5 reached from ".../p/3" gives lid "5" and product_list_id "3", with no
        // info_page_id. The detail page opens only when the host activity is a BaseActivity.
        viewModel.siteDetail.subscribe { site ->
            val eventLabelMap = HashMap<String, String>()
            eventLabelMap["lid"] = site.id.toString()
            eventLabelMap["qid"] = site.id_hash
            eventLabelMap["qt"] = "1"
            eventLabelMap["fal"] = "false"
            eventLabelMap["url"] = currentUrl
            if (infoPageId != 0) eventLabelMap["info_page_id"] = "$infoPageId"
            if (productListId != 0) eventLabelMap["product_list_id"] = "$productListId"

            // lc: display name of the business category
            val category = site.category
            // A null category and any code not listed below both give "unknown".
            if (category != null) {
                when (category) {
                    "AOE" -> eventLabelMap["lc"] = "Explore"
                    "F&B" -> eventLabelMap["lc"] = "Food & Beverage"
                    "RET" -> eventLabelMap["lc"] = "Shopping"
                    "TOUR" -> eventLabelMap["lc"] = "Tours"
                    "ACCOMM" -> eventLabelMap["lc"] = "Accommodations"
                    "EVENT" -> eventLabelMap["lc"] = "Events"
                    else -> eventLabelMap["lc"] = "unknown"
                }
            } else {
                eventLabelMap["lc"] = "unknown"
            }

            getAnalyticsTracker().trackEvent("qr_scan", eventLabelMap)

            // The look-up is over: its loading dialog must not cover the site.
            if (loadingDialog.isVisible) loadingDialog.dismiss()

            (activity as? BaseActivity)?.addFragment(fragment = BusinessDetailFragment
                    .factory.newInstance(site, infoPageId, productListId, true))
        } addTo disposeBag

        // Only turns decoding back on; the camera itself is not restarted here.
        viewModel.qrStartCam.subscribe {
            qrView?.setQRDecodingEnabled(true)
        } addTo disposeBag


        // Hands the URL to the system through ACTION_VIEW, so whichever app handles the link opens
        // it.
        viewModel.urlDidOpen.subscribe { url ->
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity?.startActivity(browserIntent)
        } addTo disposeBag

        // The toast depends on shouldExit, but finishing the activity depends only on the loading
        // dialog being visible, which means a look-up was in progress.
        viewModel.hasException.subscribe { shouldExit ->
            if (shouldExit) Toast.makeText(context, context!!.getString(R.string.network_problem_detected),
                    Toast.LENGTH_SHORT).show()
            if (loadingDialog.isVisible) {
                loadingDialog.dismiss()
                activity?.finish()
            }
        } addTo disposeBag
    }

    // Called by the scanner view when a QR code has been read
    override fun onQRCodeRead(text: String, points: Array<out PointF>?) {
        // Blank decodes are dropped so they never reach the view model.
        if (text.isBlank()) return
        viewModel.qrCodeSubject.onNext(text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model's subscriptions when the fragment itself is destroyed, not when
        // only its view is.
        viewModel.clearDisposables()
    }

    override fun onPause() {
        super.onPause()
        // The camera stops on every pause; onResume restarts it through resumeScanner only when
        // the fragment is visible and this is not the first load.
        qrView?.stopCamera()
        if (loadingDialog.isVisible) loadingDialog.dismiss()
    }

    /**
     * URLUtil.isValidUrl picks the dialog. For a valid URL, a confirm dialog calls
     * viewModel.loadUrl when confirmed, and viewModel.startCamera() runs whichever button is
     * chosen. Any other text gets an OK dialog that calls viewModel.startCamera() on dismiss.
     */
    fun showQrResult(text: String) {
        if (URLUtil.isValidUrl(text)) {
            MaterialDialog.Builder(context!!).confirmDialog(getString(R.string.alert_found_qrcode), text,
                    onResult = { isConfirmed ->
                if (isConfirmed) {
                    viewModel.loadUrl(text)
                }
                viewModel.startCamera()
            }).show()
        } else {
            MaterialDialog.Builder(context!!).okDialog(getString(R.string.alert_found_qrcode), text, onDismissListener = {
                viewModel.startCamera()
            }).show()
        }
    }
}
