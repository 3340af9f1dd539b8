/*
 * Walks the app screen by screen, up to ten times. Each time it advances the main looper in 100 ms
 * steps while real time also passes, then prints the activity, its visible fragments and its
 * visible texts. It saves a PNG when the window has been laid out, then builds the activity the
 * current one started. The walk stops early once no start was recorded.
 */
package com.soldatra.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soldatra.android.view.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.ApiServer
import java.io.File
import java.time.Duration

/**
 * The start command's launcher, not a test: does the host's part (launch SplashActivity, let the
 * main looper and timers run, follow each activity the app starts) and prints each screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

  @Test
  fun start() {
    // The port comes from the soldatra.api.port property and is 8765 when that is unset.
    val server = ApiServer.start(Integer.getInteger("soldatra.api.port", 8765))
    // Set before SplashActivity is built, so it is in place when the app starts.
    System.setProperty("soldatra.api.url", server.url())
    println("API stand-in at ${server.url()}")
    var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    for (screen in 1..10) {
      // 30 steps of 100 ms give about three seconds of looper time per screen. The sleep lets work
      // on other threads finish in real time.
      for (step in 1..30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
      }
      show(screen, activity)
      // Checks the activity's own shadow first, then the application's. If neither recorded a
      // start, the walk ends.
      val next = shadowOf(activity).nextStartedActivity
          ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
      @Suppress("UNCHECKED_CAST")
      val type = Class.forName(next.component!!.className) as Class<Activity>
      // Built from the started Intent so that its extras reach the new activity.
      activity = Robolectric.buildActivity(type, next).setup().get()
    }
    server.stop()
  }

  private fun show(screen: Int, activity: Activity) {
    val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
        ?.filter { it.isVisible }?.map { it.javaClass.simpleName } ?: emptyList()
    val texts = mutableListOf<String>()
    collectTexts(activity.window.decorView, texts)
    println("Screen $screen: ${activity.javaClass.simpleName} $fragments")
    texts.forEach { println("  | $it") }
    val root = activity.window.decorView
    // A window that is not laid out yet has zero size, and createBitmap rejects zero dimensions.
    if (root.width > 0 && root.height > 0) {
      val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
      root.draw(Canvas(bitmap))
      val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
      file.parentFile.mkdirs()
      file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("  saved $file")
    }
  }

  private fun collectTexts(view: View, texts: MutableList<String>) {
    // A hidden view skips its whole subtree.
    if (view.visibility != View.VISIBLE) return
    if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
    if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
  }
}
