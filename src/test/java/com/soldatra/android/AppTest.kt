package com.soldatra.android

import android.os.Looper
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer

/**
 * Runs the app under Robolectric against the API stand-in, started once per test class on a free
 * loopback port that the app's base-URL setting points at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

  companion object {
    lateinit var server: ApiServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiServer.start(0)
      System.setProperty("soldatra.api.url", server.url())
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.stop()
  }

  /**
   * Lets the main looper and the app's background requests run until [done] holds.
   */
  fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
      shadowOf(Looper.getMainLooper()).idle()
      if (done()) return
      check(System.currentTimeMillis() < end) { "timed out" }
      Thread.sleep(20)
    }
  }
}
