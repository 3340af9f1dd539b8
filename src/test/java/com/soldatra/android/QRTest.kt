/*
 * Exercises the QR scanner screen. After logging in and granting or refusing the camera, each test
 * hands decoded text straight to the QRCodeReaderView inside QRActivity. It then checks what
 * follows: a site detail over the scanner, an info page or product list on top of it, a dialog for
 * plain text or unknown links, and the qr_scan events the test server records. The @Before and
 * @After pair sets and clears the JVM's HTTP proxy around every test, since system properties
 * outlive a single test. Scans must come more than 200 ms apart, which scan() enforces by sleeping
 * first.
 */
package com.soldatra.android

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageButton
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.soldatra.android.databinding.BusinessDetailBinding
import com.soldatra.android.databinding.ExploreFragmentBinding
import com.soldatra.android.model.ProductListParameters
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.PackagesActivity
import com.soldatra.android.view.activity.QRActivity
import com.soldatra.android.view.fragment.BaseFragment
import com.soldatra.android.view.fragment.BusinessDetailFragment
import com.soldatra.android.view.fragment.ExploreFragment
import com.soldatra.android.view.fragment.InfoPageFragment
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The scanner reads the site links the code knows (dev.sitelink.example, sitelink.example,
 * sl.example). Under test nothing may leave the machine, so the JVM's own HTTP proxy setting points
 * plain-HTTP requests to any host at the API stand-in, which serves the look-up path
 * (GET /<hash>/lookup); the app's hosts and URLs stay as written. Requests to loopback (the API's
 * base URL) bypass the proxy, as the JVM does by default.
 */
class QRTest : AppTest() {

  /**
   * Set by openScanner and read by every other helper, so openScanner must run first in each test.
   */
  private lateinit var qr: QRActivity

  @Before
  fun linksReachTheStandIn() {
    System.setProperty("http.proxyHost", "127.0.0.1")
    // The port is taken from the server's base URL, so plain-HTTP requests to any host land on the
    // test server.
    System.setProperty("http.proxyPort", URI(server.url()).port.toString())
  }

  @After
  fun noProxy() {
    // System properties are process-wide; clearing them keeps later tests from being routed
    // through the proxy.
    System.clearProperty("http.proxyHost")
    System.clearProperty("http.proxyPort")
  }

  /** Logs in, opens the scanner (from Explore's scan button when [fromExplore]) and answers Dexter's camera request. */
  private fun openScanner(fromExplore: Boolean = false, camera: Boolean = true) {
    logIn()
    var intent = Intent()
    if (fromExplore) {
      // With location allowed beforehand, Explore asks nothing.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
      val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
      waitUntil { (home.currentFragment as? ExploreFragment)?.view != null }
      DataBindingUtil.getBinding<ExploreFragmentBinding>(home.currentFragment!!.view!!)!!.scanButton.performClick()
      // The intent Explore started is captured and used to build QRActivity, so whatever Explore
      // put in it reaches the scanner.
      intent = shadowOf(home).nextStartedActivity
      assertEquals(QRActivity::class.java.name, intent.component!!.className)
    }
    qr = Robolectric.buildActivity(QRActivity::class.java, intent).setup().get()
    // Answered right after setup; with camera false the reader view is never added to the
    // container.
    answerPermissions(qr, camera)
  }

  /**
   * Hands [text] to the scanner view, as its camera would on reading a code; a person takes longer
   * between two codes than the 200 ms in which the scanner ignores further reads.
   */
  private fun scan(text: String) {
    // 250 ms is more than the 200 ms window, so back-to-back scans in one test are never dropped.
    Thread.sleep(250)
    var camera: QRCodeReaderView? = null
    // The reader is the container's first child and exists only once the camera is granted, so it
    // is polled for rather than read once.
    waitUntil { camera = qr.findViewById<ViewGroup>(R.id.fragment_qr_container).getChildAt(0) as? QRCodeReaderView; camera != null }
    // decodedText is the callback the camera calls, so the scanner's whole handling path runs as
    // it would for a real read.
    camera!!.decodedText(text)
  }

  private fun detail(): BusinessDetailFragment? =
      qr.supportFragmentManager.fragments.firstOrNull { it is BusinessDetailFragment } as BusinessDetailFragment?

  /** Waits for the site's detail on top of the scanner and gives the name it shows. */
  private fun detailName(): String {
    var binding: BusinessDetailBinding? = null
    waitUntil {
      binding = detail()?.view?.let { DataBindingUtil.getBinding(it) }
      // Non-empty text means the look-up finished and bound the site's data, not just that the
      // fragment was added.
      binding?.nameText?.text?.isNotEmpty() == true
    }
    return binding!!.nameText.text.toString()
  }

  private fun dialog(): MaterialDialog {
    // The latest dialog may be older or not a MaterialDialog, so it waits for a showing
    // MaterialDialog.
    waitUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
    return ShadowDialog.getLatestDialog() as MaterialDialog
  }

  /**
   * Filtered by eventType so other tracked events do not change the counts.
   */
  private fun scanEvents() = server.trackedEvents().filter { it["eventType"] == "qr_scan" }

  @Test
  fun exploresScanButtonOpensTheScannerAndASiteLinkOpensThatSite() {
    openScanner(fromExplore = true)
    // Counting before the scan lets the test wait for this scan's event rather than an earlier
    // one.
    val before = scanEvents().size
    scan("http://dev.sitelink.example/QrEsp01")
    assertEquals("Rundle Lane Espresso", detailName())
    // The look-up's loading dialog is gone.
    assertFalse(ShadowDialog.getLatestDialog().isShowing)
    waitUntil { scanEvents().size > before }
    val event = scanEvents().last()
    // The event must carry the location id, QR id, scanned URL and category, compared in the same
    // order on both sides.
    assertEquals(listOf("103", "rLnEsp7", "http://dev.sitelink.example/QrEsp01", "Food & Beverage"),
        listOf(event["lid"], event["qid"], event["url"], event["lc"]))
  }

  @Test
  fun anInfoPageLinkOpensTheDetailWithThatInfoPageAndALaterSiteLinkWithout() {
    openScanner()
    val first = scanEvents().size
    scan("http://dev.sitelink.example/QrMkt01/i/11")
    assertEquals("Grote Street Market Hall", detailName())
    var page: InfoPageFragment? = null
    // The info page is expected as the last fragment, on top of the detail.
    waitUntil { page = qr.supportFragmentManager.fragments.lastOrNull() as? InfoPageFragment; page?.pageTitle?.text?.isNotEmpty() == true }
    assertEquals("Market map", page!!.pageTitle.text.toString())
    waitUntil { scanEvents().size > first }
    // The page number from the link's "/i/11" is reported as info_page_id.
    assertEquals("11", scanEvents().last()["info_page_id"])

    closeOnTop(page!!)
    waitUntil { qr.supportFragmentManager.fragments.none { it is InfoPageFragment } }
    closeOnTop(detail()!!)
    waitUntil { detail() == null }
    val before = scanEvents().size
    scan("http://dev.sitelink.example/QrEsp01")
    assertEquals("Rundle Lane Espresso", detailName())
    waitUntil { scanEvents().size > before }
    // The later link has no "/i/", so its event has no info_page_id, and nothing carries over from
    // the first scan.
    assertEquals(null, scanEvents().last()["info_page_id"])
    assertTrue(qr.supportFragmentManager.fragments.none { it is InfoPageFragment })
  }

  @Test
  fun anInfoLinkWithoutItsPageNumberOpensTheSiteAlone() {
    openScanner()
    // "/i/" with nothing after it opens the site without any info page.
    scan("http://dev.sitelink.example/QrMkt01/i/")
    assertEquals("Grote Street Market Hall", detailName())
    assertTrue(qr.supportFragmentManager.fragments.none { it is InfoPageFragment })
  }

  @Test
  fun aProductLinkOpensTheDetailAndThatProductList() {
    openScanner()
    scan("http://dev.sitelink.example/QrTour1/p/71")
    assertEquals("Hills & Vines Day Tours", detailName())
    var next: Intent? = null
    // The product list starts as a separate activity, and its list id 71 comes from the link's
    // "/p/71".
    waitUntil { next = shadowOf(qr).nextStartedActivity; next != null }
    assertEquals(PackagesActivity::class.java.name, next!!.component!!.className)
    assertEquals(71, next!!.getParcelableExtra<ProductListParameters>("listParameters")!!.productListId)
  }

  @Test
  fun plainTextShowsTheOkDialogAndALinkTheDialogThatOpensIt() {
    openScanner()
    scan("Table 12")
    val ok = dialog()
    assertEquals("Table 12", ok.contentView!!.text.toString())
    // Dismissing the dialog lets the following scan be handled.
    ok.getActionButton(DialogAction.POSITIVE).performClick()

    // A link that is not a site link is shown in a confirm dialog; only confirming starts
    // ACTION_VIEW with that URI.
    scan("https://example.org/menu")
    val confirm = dialog()
    assertEquals("https://example.org/menu", confirm.contentView!!.text.toString())
    confirm.getActionButton(DialogAction.POSITIVE).performClick()
    var next: Intent? = null
    waitUntil { next = shadowOf(qr).nextStartedActivity; next != null }
    assertEquals(Intent.ACTION_VIEW, next!!.action)
    assertEquals(Uri.parse("https://example.org/menu"), next!!.data)
  }

  @Test
  fun aLinkWithoutAQrCodeFallsBackToTheSiteAndAnUnknownOneShowsTheLink() {
    openScanner()
    // This link has no QR code on the server yet still resolves to its site, while "NoSuch9"
    // resolves to nothing and falls back to the link dialog.
    scan("http://dev.sitelink.example/nTlDg08")
    assertEquals("North Terrace Lodge", detailName())
    // The detail must be closed first, since the camera reads nothing while a detail is open.
    closeDetail()
    scan("http://dev.sitelink.example/NoSuch9")
    assertEquals("http://dev.sitelink.example/NoSuch9", dialog().contentView!!.text.toString())
  }

  /** Taps the back arrow of the screen on top. */
  private fun closeOnTop(screen: BaseFragment) {
    val toolbar = screen.toolbar!!
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
  }

  private fun closeDetail() {
    closeOnTop(detail()!!)
    waitUntil { detail() == null }
  }

  @Test
  fun whileADetailIsOpenTheCameraReadsNothingAndClosingItRestartsIt() {
    openScanner()
    scan("http://dev.sitelink.example/QrEsp01")
    assertEquals("Rundle Lane Espresso", detailName())
    scan("Table 12")
    // An always-true condition gives the second scan a turn to be handled before the check that no
    // dialog appeared.
    waitUntil { true }
    assertFalse(ShadowDialog.getLatestDialog() is MaterialDialog)
    closeDetail()
    scan("Table 12")
    assertEquals("Table 12", dialog().contentView!!.text.toString())
  }

  @Test
  fun aRefusedCameraShowsWhyItIsNeeded() {
    openScanner(camera = false)
    // A refused camera shows a plain AlertDialog rather than a MaterialDialog.
    waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    val shown = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog)
    assertEquals("Camera permission", shown.title.toString())
    // No reader view is added when the camera is refused.
    assertFalse(qr.findViewById<ViewGroup>(R.id.fragment_qr_container).getChildAt(0) is QRCodeReaderView)
  }
}
