/*
 * Exercises the web pages from the app's side: the editorial tab's address and headers, the
 * WebViewClient's link routing, and the JavaScript bridge registered as uwai, whose handleAction
 * takes the JSON a loaded page would send. openEditorial builds a new HomeActivity into the shared
 * home field and returns the tab's WebView. page passes JSON to that WebView's bridge, and
 * openedSite reads the site id from the BusinessDetailFragment's arguments. openEditorial must run
 * before openedSite or any direct use of home.
 */
package com.soldatra.android

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.instabug.bug.BugReporting
import com.soldatra.android.model.Review
import com.soldatra.android.model.Site
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.PostReviewActivity
import com.soldatra.android.view.activity.SplashActivity
import com.soldatra.android.view.fragment.BaseWebFragment
import com.soldatra.android.view.fragment.BusinessDetailFragment
import com.soldatra.android.view.fragment.EditorialPickFragment
import com.soldatra.android.view.fragment.WebJsInterface
import com.soldatra.android.view.fragment.WebviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WebTest : AppTest() {

  private lateinit var home: HomeActivity

  private fun openEditorial(): WebView {
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitUntil { home.currentFragment != null }
    home.bottomBar.selectTabWithId(R.id.tab_editorial_pick)
    waitUntil { (home.currentFragment as? EditorialPickFragment)?.view != null }
    return (home.currentFragment as BaseWebFragment).webView
  }

  /**
   * Builds a new activity on every call, so each call replaces home.
   */
  private fun page(json: String) =
      (shadowOf(openEditorial()).getJavascriptInterface("uwai") as WebJsInterface).handleAction(json)

  /**
   * Null when no detail fragment is attached or its arguments hold no site.
   */
  private fun openedSite(): String? = home.supportFragmentManager.fragments.filterIsInstance<BusinessDetailFragment>()
      .firstOrNull()?.arguments?.getParcelable<Site>("BusinessDetailFragment.BundleKeys.site")?.id_hash

  @Test
  fun editorialTabLoadsItsAddressWithTheAppHeaders() {
    val userId = logIn()
    val web = shadowOf(openEditorial())
    // Editorial pages get lang in the query and only the token, user id and platform headers, with
    // no version or build.
    assertEquals("https://app.example/picks/?from=app&lang=en", web.lastLoadedUrl)
    val token = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null)
    assertEquals(mapOf("X-App-Token" to token, "X-App-Userid" to userId, "X-App-Platform" to "android"),
        web.lastAdditionalHttpHeaders)
  }

  @Test
  fun showDetailOpensThatSitesDetail() {
    logIn()
    page("""{"action":"show_detail","site_id":"rLnEsp7"}""")
    waitUntil { openedSite() != null }
    assertEquals("rLnEsp7", openedSite())
    // INVISIBLE hides the bar but keeps its layout space while the detail shows.
    assertEquals(View.INVISIBLE, home.bottomBar.visibility)
    // Back closes the detail and brings the bar back over the editorial page.
    home.onBackPressed()
    waitUntil { openedSite() == null }
    assertEquals(View.VISIBLE, home.bottomBar.visibility)
    assert(home.currentFragment is EditorialPickFragment && home.currentFragment!!.isVisible)
  }

  @Test
  fun logoutClearsTheSessionAndRestartsAtSplash() {
    logIn()
    page("""{"action":"logout"}""")
    val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
    // Checked right after handleAction returns, so the token has already been removed
    // synchronously.
    assertNull(prefs.getString("token", null))
    assertEquals(SplashActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
  }

  @Test
  fun aSettingsPageEditsTheReviewAndThePagesSetTheLanguageAndReportABug() {
    logIn()
    // Called only to set home; the bridge used below belongs to the settings page.
    openEditorial()
    home.openSettingsSection("terms", "Terms Conditions")
    waitUntil { (home.currentFragment as? WebviewFragment)?.view != null }
    val bridge = shadowOf((home.currentFragment as BaseWebFragment).webView).getJavascriptInterface("uwai") as WebJsInterface
    bridge.handleAction("""{"action":"edit_review","review":{"id":7,"comment":"Nice","rating":4,"created":"2024-05-12 10:15:00",
        "user":{"user":1,"display_name":"Demo Traveller","email":"demo@example.com","avatar":{},"is_wechat":false}}}""")
    // The editor starts after handleAction returns, hence the wait. peek leaves the record for the
    // next line to consume.
    waitUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
    val edit = shadowOf(home).nextStartedActivityForResult
    assertEquals(PostReviewActivity::class.java.name, edit.intent.component!!.className)
    // When a fragment starts an activity for a result, FragmentActivity puts the fragment's index
    // in the upper 16 bits. The mask recovers the code the fragment passed.
    assertEquals(4000, edit.requestCode and 0xffff)
    // The parcelled review carries the JSON's id, 7.
    assertEquals(7, edit.intent.getParcelableExtra<Review>("ReviewFragment.IntentKey.review")!!.id)

    val shown = BugReporting.getPromptShownCount()
    bridge.handleAction("""{"action":"contact_us"}""")
    assertEquals(shown + 1, BugReporting.getPromptShownCount())

    // set_language has the same effect as the settings row: the code is stored, the locale
    // resolves to it and the app restarts at SplashActivity.
    bridge.handleAction("""{"action":"set_language","language":"zh-t"}""")
    assertEquals("zh-t", UWApp.resolveLocale())
    assertEquals("zh-t", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("locale", null))
    assertEquals(SplashActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
  }

  @Test
  fun anExploreLinkOpensTheSiteAndOtherLinksGoToTheBrowser() {
    logIn()
    val web = openEditorial()
    val client = shadowOf(web).webViewClient
    // An explore link opens the detail for the last segment of its path, here gGrNdl3.
    client.shouldOverrideUrlLoading(web, "https://app.sample.example/explore/gGrNdl3")
    waitUntil { openedSite() != null }
    assertEquals("gGrNdl3", openedSite())
    client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page")
    // peek waits without consuming, so nextStartedActivity below still gets the intent.
    waitUntil { shadowOf(home).peekNextStartedActivity() != null }
    val out = shadowOf(home).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW to "https://elsewhere.example/page", out.action to out.dataString)
  }
}
