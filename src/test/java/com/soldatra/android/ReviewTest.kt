/*
 * Covers the user's reviews: listing them from Me, writing one for a site, changing and deleting
 * one through PostReviewActivity, and refusing blank comments or changes to reviews that are not
 * the user's own. Reviews are seeded through api() and checked through server.reviews. The editor
 * is built directly from an intent: either the one Me's list started for a result, so returnTo can
 * hand the result back to Home, or one made by writeIntent or editIntent. Menu taps wait on a
 * condition marking the request as done, namely the editor finishing on success or a snackbar
 * appearing on refusal.
 */
package com.soldatra.android

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.soldatra.android.model.Review
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.PostReviewActivity
import com.soldatra.android.view.fragment.BusinessDetailFragment
import com.soldatra.android.view.fragment.MeFragment
import com.soldatra.android.view.fragment.MeReviewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime

class ReviewTest : AppTest() {

  /** Taps Reviews on Me and waits for the list to show [rows] rows. */
  private fun openMyReviews(home: HomeActivity, rows: Int): RecyclerView {
    // The Reviews row is found on Me by its label text.
    tapRow((home.currentFragment as MeFragment).view!!, "Reviews")
    return waitForRows(home, rows)
  }

  /** A row's site and comment. */
  private fun row(list: RecyclerView, i: Int) = list.getChildAt(i).let { row ->
    listOf(R.id.item_review_title, R.id.item_review_content).map { row.findViewById<TextView>(it).text.toString() }
  }

  private fun waitForRows(home: HomeActivity, rows: Int): RecyclerView {
    lateinit var list: RecyclerView
    waitUntil {
      // Returns false from the lambda while Me's reviews screen is not current, so the wait
      // retries instead of failing on a cast.
      list = (home.currentFragment as? MeReviewsFragment)?.view
          ?.findViewById(R.id.fragment_me_reviews_recycler_view) ?: return@waitUntil false
      // Both counts must match, because the adapter can know its rows before the RecyclerView has
      // laid them out, and rows are read with getChildAt.
      list.adapter?.itemCount == rows && list.childCount == rows
    }
    return list
  }

  /** Taps a row's edit button; returns the editor it starts, and the intent that started it. */
  private fun editRow(home: HomeActivity, row: View): Pair<PostReviewActivity, Intent> {
    row.findViewById<View>(R.id.item_review_edit).performClick()
    // The edit button starts the editor for a result; the intent is kept so the editor's result
    // can be delivered back to that same request.
    val started = shadowOf(home).nextStartedActivityForResult.intent
    return editor(started) to started
  }

  private fun editor(intent: Intent): PostReviewActivity {
    val editor = Robolectric.buildActivity(PostReviewActivity::class.java, intent).setup().get()
    // The always-true wait gives the new editor a turn to finish setting up before its views are
    // read.
    waitUntil { true }
    return editor
  }

  private fun comment(editor: Activity) = editor.findViewById<EditText>(R.id.fragment_post_review_comment_box)

  /** Types [text] as the comment and lets the screen follow. */
  private fun type(editor: Activity, text: String) {
    comment(editor).setText(text)
    waitUntil { true }
  }

  /** The "n / 250" counter under the comment. */
  private fun counter(editor: Activity) = shownTexts(editor.window.decorView).last()

  /** Taps a menu item and waits for the request to be answered. */
  private fun tapMenu(editor: Activity, item: Int, done: () -> Boolean) {
    // Menu items are clicked through the activity's shadow, so no toolbar view needs to be found.
    shadowOf(editor).clickMenuItem(item)
    waitUntil(done = done)
  }

  /** Hands the editor's result back to Home, as Android does when it closes. */
  private fun returnTo(home: HomeActivity, intent: Intent, editor: Activity) =
      shadowOf(home).receiveResult(intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)

  /**
   * Type 0 writes a new review for the site given by both its id and its hash.
   */
  private fun writeIntent(siteHash: String, siteId: Int) = Intent(RuntimeEnvironment.getApplication(), PostReviewActivity::class.java)
      .putExtra("ReviewFragment.IntentKey.type", 0)
      .putExtra("ReviewFragment.IntentKey.siteId", siteId)
      .putExtra("ReviewFragment.IntentKey.siteHash", siteHash)

  /**
   * Type 1 edits an existing review, passed whole as a Review carrying [id].
   */
  private fun editIntent(id: Int) = Intent(RuntimeEnvironment.getApplication(), PostReviewActivity::class.java)
      .putExtra("ReviewFragment.IntentKey.type", 1)
      .putExtra("ReviewFragment.IntentKey.review", Review(id, "Fine", 4, null, LocalDateTime.of(2024, 5, 1, 10, 0)))

  @Test
  fun myReviewsListTheUsersReviewsAndARowOpensItsSite() {
    val email = "mine@example.com"
    newUser(email)
    // Posted market first, then noodles; the list shows the later one as row 0, while
    // server.reviews keeps posting order.
    api("POST", "api/core/sites/mKtH4ll/reviews/", mapOf("comment" to "Fresh bread", "rating" to "5"))
    api("POST", "api/core/sites/gGrNdl3/reviews/", mapOf("comment" to "Long queue", "rating" to "2"))
    val home = openMe()

    val list = openMyReviews(home, 2)
    assertEquals(listOf("Gouger Street Noodle House", "Long queue"), row(list, 0))
    assertEquals(listOf("Grote Street Market Hall", "Fresh bread"), row(list, 1))
    assertEquals(listOf("Fresh bread", "Long queue"), server.reviews(email).map { it["comment"] })

    // Tapping the row's container opens the site's detail inside Home, and the bottom bar stays
    // hidden until back is pressed.
    list.getChildAt(0).findViewById<View>(R.id.item_review_row_container).performClick()
    waitUntil { home.supportFragmentManager.fragments.any { it is BusinessDetailFragment && it.isVisible } }
    assertEquals(View.INVISIBLE, home.bottomBar.visibility)
    home.onBackPressed()
    waitUntil { home.supportFragmentManager.fragments.none { it is BusinessDetailFragment } }
    assertEquals(View.VISIBLE, home.bottomBar.visibility)
    home.onBackPressed()
    waitUntil { (home.currentFragment as? MeFragment)?.isVisible == true }
  }

  @Test
  fun aReviewWrittenForASiteIsSavedWithItsTextAndRating() {
    val email = "writer@example.com"
    newUser(email)
    // The intent a site's detail starts the editor with.
    val editor = editor(writeIntent("gGrNdl3", 104))

    type(editor, "Dumplings worth the wait")
    // The counter counts characters: "Dumplings worth the wait" has 24.
    assertEquals("24 / 250", counter(editor))
    val stars = editor.findViewById<ViewGroup>(R.id.fragment_post_review_rating)
    // The fourth star, at index 3, is saved as rating 4.
    stars.getChildAt(3).performClick()
    tapMenu(editor, R.id.action_post) { editor.isFinishing }

    assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    assertEquals(listOf(mapOf("site" to "gGrNdl3", "rating" to 4, "comment" to "Dumplings worth the wait")),
        server.reviews(email).map { it - "id" })
    val list = openMyReviews(openMe(), 1)
    assertEquals("Dumplings worth the wait", row(list, 0)[1])
  }

  @Test
  fun aReviewChangedThenDeletedFromMyReviews() {
    val email = "changer@example.com"
    newUser(email)
    api("POST", "api/core/sites/gGrNdl3/reviews/", mapOf("comment" to "Okay noodles", "rating" to "3"))
    val home = openMe()
    var list = openMyReviews(home, 1)

    val (changer, changeIntent) = editRow(home, list.getChildAt(0))
    assertEquals("Okay noodles", comment(changer).text.toString())
    // "Okay noodles" is 12 characters, so the editor opens with the saved comment already filled
    // in and counted.
    assertEquals("12 / 250", counter(changer))
    type(changer, "Better noodles now")
    tapMenu(changer, R.id.action_post) { changer.isFinishing }
    // The stars were left as shown, so the review keeps its rating.
    assertEquals(listOf(mapOf("site" to "gGrNdl3", "rating" to 3, "comment" to "Better noodles now")),
        server.reviews(email).map { it - "id" })
    // Delivering the editor's result to Home is what the test relies on for the list to reload
    // with the new text.
    returnTo(home, changeIntent, changer)
    list = waitForRows(home, 1)
    waitUntil { row(list, 0)[1] == "Better noodles now" }
    assertEquals(1, list.itemDecorationCount)  // the reloaded list keeps one bottom spacing

    val (deleter, deleteIntent) = editRow(home, list.getChildAt(0))
    tapMenu(deleter, R.id.action_delete) { deleter.isFinishing }
    // After the delete the server holds no review for this user.
    assertEquals(emptyList<Any>(), server.reviews(email))
    returnTo(home, deleteIntent, deleter)
    waitForRows(home, 0)
  }

  @Test
  fun aBlankCommentIsRefusedBeforeAnyRequest() {
    val email = "blank@example.com"
    newUser(email)
    // The id is read from the raw JSON text, between "\"id\":" and the next comma.
    val id = api("POST", "api/core/sites/gGrNdl3/reviews/", mapOf("comment" to "Fine", "rating" to "4"))
        .substringAfter("\"id\":").substringBefore(",").toInt()

    // A new review and an edit of the seeded one both go through the same blank-comment check.
    for ((intent, item) in listOf(writeIntent("mKtH4ll", 101) to R.id.action_post, editIntent(id) to R.id.action_post)) {
      val editor = editor(intent)
      // Three spaces count as blank, so the check looks past whitespace.
      type(editor, "   ")
      tapMenu(editor, item) { snackbarText(editor.window.decorView) != null }

      assertEquals("Comment cannot be empty", snackbarText(editor.window.decorView))
      assertFalse(editor.isFinishing)
      // No progress dialog was added, showing the refusal came before any request.
      assertNull(editor.supportFragmentManager.findFragmentByTag("dialog"))
    }
    // The seeded review is unchanged, so neither attempt reached the server.
    assertEquals(listOf(mapOf("site" to "gGrNdl3", "rating" to 4, "comment" to "Fine")), server.reviews(email).map { it - "id" })
  }

  @Test
  fun aRefusedChangeShowsWhyAndKeepsTheEditorOpen() {
    newUser("other@example.com")
    // The other user's review id is taken before the session changes, so the next user ends up
    // editing a review that is not theirs.
    val othersId = api("POST", "api/core/sites/gGrNdl3/reviews/", mapOf("comment" to "Mine", "rating" to "4"))
        .substringAfter("\"id\":").substringBefore(",").toInt()
    newUser("refused@example.com")

    // The server's own reason where it gives one, a general message otherwise (here: no such review).
    for ((id, message) in listOf(othersId to "You can only change your own reviews.", 9999 to "Something went wrong. Please try again.")) {
      val editor = editor(editIntent(id))
      type(editor, "Changed")
      tapMenu(editor, R.id.action_post) { snackbarText(editor.window.decorView) != null }

      assertEquals(message, snackbarText(editor.window.decorView))
      assertFalse(editor.isFinishing)
    }
    // The other user's comment is still "Mine" after both refused changes.
    assertEquals("Mine", server.reviews("other@example.com")[0]["comment"])
  }
}
