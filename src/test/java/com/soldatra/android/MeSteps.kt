/*
 * Top-level helpers shared by the Me-tab tests. api and newUser call the test server directly over
 * OkHttp, using the session token stored in the "user" preferences. openMe starts Home and
 * switches to the Me tab, and the other functions read or tap views by walking the view tree. api
 * needs a stored token, so newUser signs up first and logs in afterwards. openMe waits until
 * countsLoaded sees the four view-model counts matching the four labels on screen. shownTexts,
 * tapRow and snackbarText all search depth-first in child order, so the first match in layout
 * order wins.
 */
package com.soldatra.android

import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.fragment.ExploreFragment
import com.soldatra.android.view.fragment.MeFragment
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Steps the Me-tab tests share: the user's own requests to the API stand-in (to arrange what it
 * holds), opening the Me tab as a user does, and reading and touching the screen.
 */

/** Sends [method] [path] as the logged-in user, with [parts] as a multipart form; returns the body. */
fun AppTest.api(method: String, path: String, parts: Map<String, String>? = null): String {
  // The token is read at call time, so a later logIn or a preference edit changes which user the
  // next call acts as. If no token is stored, the header reads "Token null".
  val token = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
      .getString("token", null)
  // With parts, the body is a multipart form. Without them, GET sends no body and other methods
  // send an empty one, since OkHttp rejects a null body for methods such as POST.
  val body = parts?.let { p ->
    MultipartBody.Builder().setType(MultipartBody.FORM)
        .apply { p.forEach { addFormDataPart(it.key, it.value) } }.build()
  } ?: if (method == "GET") null else RequestBody.create(null, ByteArray(0))
  // path is appended to server.url() unchanged.
  val request = Request.Builder().url(AppTest.server.url() + path).header("Authorization", "Token $token")
      .method(method, body).build()
  // The call is synchronous and returns the body whatever the status code, so a refused request
  // shows only in the returned text.
  return OkHttpClient().newCall(request).execute().body()!!.string()
}

/** Signs a new user up on the API stand-in and logs them in, so a test has data of its own. */
fun AppTest.newUser(email: String, password: String = "pass1234"): String {
  // The display name "New <email>" is what the Me header is later expected to show.
  api("POST", "api/consumer/users/signup/",
      mapOf("email" to email, "password" to password, "display_name" to "New $email", "phone" to ""))
  return logIn(email, password)
}

/**
 * Starts Home as a logged-in user, waits for Explore to load the user's profile into the session,
 * then taps the Me tab and waits for its four counts to come from the server (or its fallback).
 */
fun AppTest.openMe(): HomeActivity {
  val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
  waitUntil { home.currentFragment is ExploreFragment }
  // Waiting for the display name puts the profile into the session before Me reads it.
  waitUntil { home.userManager.displayName != null }
  home.bottomBar.selectTabWithId(R.id.tab_profile)
  // The as? together with == true keeps polling while another fragment is current or Me has no
  // view yet.
  waitUntil { (home.currentFragment as? MeFragment)?.let { me -> me.view != null && countsLoaded(me) } == true }
  return home
}

/**
 * Waits for [image] to show a [width] x [height] picture. Picasso hands loaded pictures over in
 * batches 200 ms apart by the (Robolectric's) clock, so the clock is moved on too.
 */
fun AppTest.waitForPicture(image: ImageView, width: Int, height: Int) = waitUntil {
  // Each poll moves the clock 100 ms, so two polls cover one 200 ms batch.
  shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  image.drawable.let { it.intrinsicWidth == width && it.intrinsicHeight == height }
}

/** The Me tab's visits, orders, reviews and favourites counts as shown. */
fun counts(me: MeFragment) = listOf(me.visitsAmount, me.ordersAmount, me.reviewsAmount, me.favoritesAmount)
    .map { it.text.toString() }

/** Whether the Me tab shows the four counts its loads gave, rather than the stored ones it starts with. */
fun countsLoaded(me: MeFragment) = with(me.viewModel) { listOf(visitsCount, ordersCount, reviewsCount, favoritesCount) }
    .map { it.value?.toString() }.let { loaded -> null !in loaded && loaded == counts(me) }

/** The texts of the visible views under [view], in layout order. */
fun shownTexts(view: View): List<String> {
  // A view that is INVISIBLE or GONE hides its whole subtree, including children that are
  // themselves visible.
  if (view.visibility != View.VISIBLE) return emptyList()
  // Blank texts are skipped, so empty labels do not show up in the list.
  val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
  // A parent's own text comes before its children's, giving depth-first layout order.
  return own + if (view is ViewGroup) (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) } else emptyList()
}

/** Taps the row (the nearest view that handles taps) around the visible text [text]. */
fun tapRow(root: View, text: String) {
  fun find(view: View): View? = when {
    view.visibility != View.VISIBLE -> null
    view is TextView && view.text.toString() == text -> view
    // Children are searched in order and the search stops at the first visible TextView whose text
    // matches exactly.
    view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
    else -> null
  }
  // A text that is missing or hidden fails with the text in the message.
  var row = find(root) ?: error("no \"$text\" shown")
  // The loop climbs the parents until one has a click listener. The cast assumes that some
  // ancestor below the window root handles taps.
  while (!row.hasOnClickListeners()) row = row.parent as View
  row.performClick()
}

/** Presses and releases Enter on [view], as the keyboard does. */
fun pressEnter(view: View) {
  // Enter is sent as a key down followed by a key up, the pair a listener on either action would
  // see.
  view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
  view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
}

/** The text of the latest toast, or null. */
fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/** The text of the snackbar shown under [root], or null. */
fun snackbarText(root: View): String? {
  fun find(view: View, inBar: Boolean): String? = when {
    view is TextView && inBar -> view.text.toString()
    view is ViewGroup -> (0 until view.childCount).asSequence()
        .mapNotNull { find(view.getChildAt(it), inBar || view.javaClass.name.contains("Snackbar")) }.firstOrNull()
    else -> null
  }
  // The search starts outside any bar, so TextViews that are not under a snackbar are ignored.
  return find(root, false)
}
