/*
 * Base class for the Robolectric tests. It starts one ApiServer per test class, points the app's
 * API base URL at it and resets Dexter before each test. It also offers logIn and waitUntil.
 * Subclasses call logIn before launching any activity that should see a signed-in user, and use
 * waitUntil so background work and the main looper move forward together.
 */
package com.soldatra.android

import android.content.Context
import android.os.Looper
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import com.karumi.dexter.Dexter
import org.junit.AfterClass
import org.junit.Before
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
      // Port 0 lets the system choose a free port; url() then gives the address to use.
      server = ApiServer.start(0)
      // Set in @BeforeClass, so it is in place before any test builds an activity.
      System.setProperty("soldatra.api.url", server.url())
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.stop()
  }

  /**
   * Dexter holds one permission request at a time in a static field, which outlives a test: one a
   * test left unanswered (any test that opens Explore without answering) would block later ones.
   */
  @Before
  fun forgetDexterRequests() {
    // Reflection sets the static field to null, so each test starts with no pending request.
    Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
  }

  /**
   * Logs [email] in on the API stand-in and stores the session where AuthRepository keeps it,
   * as a finished log-in would; returns the user id.
   */
  fun logIn(email: String = "demo@example.com", password: String = "demo1234"): String {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("username", email).addFormDataPart("password", password).build()
    val request = Request.Builder().url(server.url() + "api/token_auth/").post(body).build()
    // Blocks on the call; the !! throws if the response has no body.
    val answer = JSONObject(OkHttpClient().newCall(request).execute().body()!!.string())
    // commit() writes synchronously, so the session is stored before the next activity is built.
    RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
        .putString("token", answer.getString("token"))
        .putString("user_id", answer.getString("user_id")).commit()
    return answer.getString("user_id")
  }

  /**
   * Lets the main looper and the app's background requests run until [done] holds.
   */
  fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
      // Each round drains the main looper before checking, so results that background threads
      // posted to it get run.
      shadowOf(Looper.getMainLooper()).idle()
      if (done()) return
      // Fails with IllegalStateException once timeoutMs has passed; the 20 ms sleep between rounds
      // gives background threads time to run.
      check(System.currentTimeMillis() < end) { "timed out" }
      Thread.sleep(20)
    }
  }
}
