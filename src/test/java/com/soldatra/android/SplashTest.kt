/*
 * Launches SplashActivity against the test server and checks its start-up work: caching the
 * exchange rate, taking the bug-reporting switch from the server and sending the launch events. It
 * also checks that the Me tab's contact row follows that switch. launch returns only once the rate
 * is cached and the switch has been requested. UWApp.isInstabugEnabled and Instabug's switch are
 * set through static members, so the tests set them first and restore them in finally where they
 * leave them off.
 */
package com.soldatra.android

import android.view.View
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import android.view.ViewGroup
import android.widget.TextView
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.SplashActivity
import com.soldatra.android.view.fragment.MeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class SplashTest : AppTest() {

  private fun launch(): SplashActivity {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // A rate of 0 means none is cached yet.
    waitUntil { splash.exchangeRates.getRateToRmb(splash) != 0f && server.requests().any { it.contains("mobile-instabug-enabled") } }
    return splash
  }

  /** The Me tab's contact-us row, once the tab shows. */
  private fun contactRow(): View {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitUntil { home.currentFragment != null }
    home.bottomBar.selectTabWithId(R.id.tab_profile)
    waitUntil { (home.currentFragment as? MeFragment)?.view != null }
    return home.findViewById(R.id.fragment_me_contact_us_row)
  }

  @Test
  fun splashCachesTheRateSwitchesBugReportingOnAndSendsTheLaunchEvents() {
    logIn()
    // Both are switched off first, so the wait below proves the splash turned them back on.
    Instabug.disable()
    UWApp.isInstabugEnabled = false
    val splash = launch()
    assertEquals(4.78f, splash.exchangeRates.getRateToRmb(splash))
    waitUntil { UWApp.isInstabugEnabled && Instabug.isEnabled() }
    waitUntil { server.trackedEvents().map { it["eventType"] }.containsAll(listOf("app_launch", "network", "SplashScreen")) }
    // The Me tab then offers the bug report, and its row opens it.
    val row = contactRow()
    assertEquals(View.VISIBLE, row.visibility)
    // Read before the click so that only the click's prompt is counted.
    val shown = BugReporting.getPromptShownCount()
    row.performClick()
    assertEquals(shown + 1, BugReporting.getPromptShownCount())
  }

  @Test
  fun aServerThatSwitchesBugReportingOffHidesTheReportRow() {
    logIn()
    server.setInstabugEnabled(false)
    try {
      launch()
      waitUntil { !Instabug.isEnabled() && !UWApp.isInstabugEnabled }
      assertEquals(View.GONE, contactRow().visibility)
    } finally {
      server.setInstabugEnabled(true)
      Instabug.enable()
    }
  }

  @Test
  fun anUnreachableServerOrOneAnsweringOtherThanJsonLeavesTheFallbackRateAndBugReportingOn() {
    // A page that answers every request, as a Wi-Fi sign-in page does.
    val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Every path gets a 200 answer with an HTML body, never JSON.
    page.createContext("/") { exchange ->
      val body = "<html>Sign in to the Wi-Fi</html>".toByteArray()
      // The length passed is the body's, so the response is sent with that fixed length.
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    page.start()
    for (url in listOf("http://127.0.0.1:9/", "http://127.0.0.1:${page.address.port}/")) {
      Instabug.disable()
      UWApp.isInstabugEnabled = false
      // Clearing appSettings removes any cached rate, so the rate checked below cannot come from
      // an earlier pass or test.
      RuntimeEnvironment.getApplication().getSharedPreferences("appSettings", 0).edit().clear().commit()
      // Set before onCreate runs again below, so the restarted app is given this address.
      System.setProperty("soldatra.api.url", url)
      try {
        (RuntimeEnvironment.getApplication() as UWApp).onCreate()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { splash.exchangeRates.getRateToRmb(splash) != 0f && Instabug.isEnabled() }
        assertEquals(5.23f, splash.exchangeRates.getRateToRmb(splash))
        assertTrue(UWApp.isInstabugEnabled)
      } finally {
        // Restored in finally so later passes and tests use the test server again.
        System.setProperty("soldatra.api.url", server.url())
        Instabug.enable()
      }
    }
    page.stop(0)
  }
}
