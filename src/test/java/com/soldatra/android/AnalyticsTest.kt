/*
 * Checks, under Robolectric and against the shared ApiServer, five behaviours: analytics events
 * carry the right fields, a network change is reported, the API falls back to its cache when
 * offline, and AnalyticsTracker both returns its connections and rolls sessions over. Events are
 * read back through server.trackedEvents(). Each check polls with waitUntil, because sending
 * happens off the main thread.
 */
package com.soldatra.android

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.google.android.gms.analytics.GoogleAnalytics
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.network.AnalyticsTracker
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.SplashActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import retrofit2.HttpException

class AnalyticsTest : AppTest() {

  /**
   * Each call reads a fresh list of every event the server has recorded so far, filtered by
   * eventType.
   */
  private fun events(type: String) = server.trackedEvents().filter { it["eventType"] == type }

  private fun home(): HomeActivity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    // setup() alone may not have shown the first fragment yet, so this waits until one is current.
    waitUntil { home.currentFragment != null }
    return home
  }

  /** No active network, or (given) one that is there but not connected. */
  private fun goOffline(active: NetworkInfo? = null) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Passing null leaves no active network at all; the broadcast then lets the app's receivers
    // see the change.
    shadowOf(cm).setActiveNetworkInfo(active)
    RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
  }

  @Test
  fun launchingAndOpeningAScreenRecordTheEventsWithTheUsersId() {
    val userId = logIn()
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    val home = home()
    home.bottomBar.selectTabWithId(R.id.tab_profile)
    // Both events go out asynchronously, so the test polls for them before reading them with
    // single(), which also fails if either was sent twice.
    waitUntil { events("app_launch").isNotEmpty() && events("Me").isNotEmpty() }
    val launch = events("app_launch").single()
    val screen = events("Me").single()
    // Comparing pairs lets one assertion cover both events.
    assertEquals(userId to userId, launch["userId"] to screen["userId"])
    assertEquals("android" to "en", launch["platform"] to launch["language"])
    // Both events come from the same app run, so they must share a session id.
    assertEquals(launch["sessionId"], screen["sessionId"])
  }

  @Test
  fun aNetworkChangeSendsTheNetworkEvent() {
    val userId = logIn()
    home()
    val app = RuntimeEnvironment.getApplication()
    (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
    app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    waitUntil { events("network").isNotEmpty() }
    // last() takes the newest network event, and only the three checked keys are kept, so other
    // fields cannot affect the result.
    assertEquals(mapOf("connected" to "true", "wifiEnabled" to "false", "userId" to userId),
        events("network").last().filterKeys { it in setOf("connected", "wifiEnabled", "userId") })
  }

  @Test
  fun offlineTheApiIsAnsweredFromTheCacheOnly() {
    val api = home().retrofit.create(UwaiApi::class.java)
    // This first call is made online and puts the site in the HTTP cache.
    api.getSite("mKtH4ll", "en", "slim").blockingFirst()
    goOffline()
    // Runs the connectivity receivers, so the app is offline before the next calls.
    shadowOf(android.os.Looper.getMainLooper()).idle()
    fun asked() = server.requests().count { it.contains("/sites/mKtH4ll/") || it.contains("/sites/rLnEsp7/") }
    // The request count before the offline calls, which must stay the same afterwards.
    val asked = asked()
    assertEquals("mKtH4ll", api.getSite("mKtH4ll", "en", "slim").blockingFirst().id_hash)
    val uncached = runCatching { api.getSite("rLnEsp7", "en", "slim").blockingFirst() }.exceptionOrNull()
    // An uncached site fails with 504 offline, the status OkHttp gives when a cache-only request
    // finds nothing.
    assertEquals(504, (uncached as HttpException).code())
    // Neither offline call reached the server.
    assertEquals(asked, asked())
  }

  @Test
  fun aWifiThatHasDroppedCountsAsOffline() {
    val api = home().retrofit.create(UwaiApi::class.java)
    // The active network is a Wi-Fi network that is present but DISCONNECTED.
    goOffline(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
    shadowOf(android.os.Looper.getMainLooper()).idle()
    val uncached = runCatching { api.getSite("rLnEsp7", "en", "slim").blockingFirst() }.exceptionOrNull()
    // Using as? makes a wrong exception type fail the equality check instead of throwing a
    // ClassCastException.
    assertEquals(504, (uncached as? HttpException)?.code())
  }

  @Test
  fun aSentEventHandsItsConnectionBack() {
    val client = OkHttpClient()
    val tracker = AnalyticsTracker(client, home().userManager, GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("t"),
        "320x480", true, server.url() + "track/")
    tracker.sendEvent("one")
    // Passes once the event has arrived and the client's pool holds exactly one idle connection,
    // which requires the response to have been closed.
    waitUntil { events("one").isNotEmpty() && client.connectionPool().idleConnectionCount() == 1 }
  }

  @Test
  fun aSessionEndsAfterItsTimeout() {
    val tracker = AnalyticsTracker(OkHttpClient(), home().userManager, GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("t"),
        "320x480", true, server.url() + "track/", sessionTimeout = 1000)
    // With a 1000 ms timeout, "one" and "two" fall in one session, and the 1200 ms pause makes
    // "three" start a new one.
    tracker.checkSessionAndSend("one")
    tracker.checkSessionAndSend("two")
    Thread.sleep(1200)
    tracker.checkSessionAndSend("three")
    waitUntil { events("three").isNotEmpty() && events("two").isNotEmpty() }
    assertEquals(events("one").single()["sessionId"], events("two").single()["sessionId"])
    assertNotEquals(events("two").single()["sessionId"], events("three").single()["sessionId"])
  }
}
