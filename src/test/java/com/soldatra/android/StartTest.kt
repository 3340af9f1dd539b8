/*
 * Checks where SplashActivity sends the user: to the login options when no token is stored, and to
 * Home once one is.
 */
package com.soldatra.android

import android.content.Context
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.LoginOptionActivity
import com.soldatra.android.view.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

  private fun nextScreen(): String {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    var next: android.content.Intent? = null
    // The lambda assigns the captured next on each poll, so the loop ends with the first started
    // intent.
    waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
    return next!!.component!!.className
  }

  @Test
  fun withoutTokenSplashShowsTheLoginOptions() {
    assertEquals(LoginOptionActivity::class.java.name, nextScreen())
  }

  @Test
  fun withStoredTokenSplashOpensHome() {
    // commit writes at once, so the splash built next sees the token.
    RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
        .edit().putString("token", "t0k3n").commit()
    assertEquals(HomeActivity::class.java.name, nextScreen())
  }
}
