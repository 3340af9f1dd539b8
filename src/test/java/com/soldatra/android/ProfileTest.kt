/*
 * Drives the profile screen end to end under Robolectric against the test server held by `server`.
 * Each test first creates a session: a new e-mail user, a sign-up through RegisterActivity, or a
 * WeChat login written straight into the "user" preferences. It then opens Me in HomeActivity,
 * taps Me's header into ProfileFragment, acts there, and checks both the server's record and what
 * Me shows after going back. The helpers depend on that order, since openProfile taps the row
 * carrying the session's display name and backToMe waits for Me's counts before its views are
 * read.
 */
package com.soldatra.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.soldatra.android.databinding.RegisterFormBinding
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.RegisterActivity
import com.soldatra.android.view.fragment.MeFragment
import com.soldatra.android.view.fragment.ProfileFragment
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class ProfileTest : AppTest() {

  /**
   * Stores a WeChat session as WXEntryActivity leaves it: the test plays WeChat's part (the access
   * token it answers), and the API stand-in logs the WeChat user in.
   */
  private fun wechatLogIn(openId: String) {
    // The JSON names the WeChat user after openId, so each test's expected name is "Wei " plus its
    // id, e.g. "Wei wx-name" for wechatLogIn("wx-name").
    val accessToken = JSONObject().put("access_token", "at-$openId").put("refresh_token", "rt-$openId")
        .put("openid", openId).put("nickname", "Wei $openId").toString()
    val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("access_token_json", accessToken).build()
    val request = Request.Builder().url(server.url() + "api/consumer/social_login/weixin/").post(body).build()
    // The answer must carry "key" and "user_id"; getString throws if either is absent, failing the
    // test before any screen opens.
    val answer = JSONObject(OkHttpClient().newCall(request).execute().body()!!.string())
    // commit() writes synchronously, so the preferences hold the session before openMe builds the
    // next activity.
    RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
        .putString("token", answer.getString("key")).putString("user_id", answer.getString("user_id"))
        .putString("wechat_access_token", "at-$openId").putString("wechat_refresh_token", "rt-$openId")
        .putString("wechat_openid", openId).commit()
  }

  /** Signs [email] up on the sign-up screen, as a new user does; the app keeps the new session. */
  private fun signUp(email: String, password: String) {
    val register = Robolectric.buildActivity(RegisterActivity::class.java, Intent()).setup().get()
    for ((field, value) in listOf(R.id.fragment_register_display_field to "New $email",
        R.id.fragment_register_email_field to email, R.id.fragment_register_password_field to password)) {
      register.findViewById<EditText>(field).setText(value)
    }
    // The form sits in the activity's first fragment; its data binding is fetched from that
    // fragment's view to reach the submit button.
    DataBindingUtil.getBinding<RegisterFormBinding>(register.supportFragmentManager.fragments[0].view!!)!!.submitButton.performClick()
    // The sign-up screen finishing is taken as the sign-up having succeeded and its session having
    // been kept.
    waitUntil { register.isFinishing }
  }

  /** Opens the profile from the header of Me. */
  private fun openProfile(home: HomeActivity): ProfileFragment {
    // The header row is matched by the current display name, so the session must already supply
    // one or the `!!` throws.
    tapRow((home.currentFragment as MeFragment).view!!, home.userManager.displayName!!)
    waitUntil { (home.currentFragment as? ProfileFragment)?.view != null }
    return home.currentFragment as ProfileFragment
  }

  private fun backToMe(home: HomeActivity): MeFragment {
    home.onBackPressed()
    // Visibility alone is not enough: callers read Me's labels and picture right after, so its
    // counts must also have loaded.
    waitUntil { (home.currentFragment as? MeFragment)?.let { it.isVisible && countsLoaded(it) } == true }
    return home.currentFragment as MeFragment
  }

  /** The user's display name as the API stand-in answers it. */
  private fun nameOnServer() = JSONObject(api("GET", "api/consumer/users/")).getString("display_name")

  @Test
  fun aPickedPictureIsUploadedAndMeShowsIt() {
    val email = "picture@example.com"
    newUser(email)
    val home = openMe()
    val profile = openProfile(home)
    // An e-mail user changes the picture; WeChat's sync is not offered.
    assertEquals(View.VISIBLE, (profile.profilePicture.parent as View).visibility)
    assertEquals(View.GONE, (profile.buttonSyncWechat.parent as View).visibility)
    // Kept to detect the upload: the wait below ends only once the cached thumbnail URL differs
    // from this one.
    val before = home.userManager.avatar!!.thumbnail

    profile.profilePicture.performClick()
    val chooser = shadowOf(home).nextStartedActivityForResult
    assertEquals(100, chooser.requestCode)
    val picture = Uri.parse("content://pictures/7")
    // A real 3 x 2 PNG is served at the content URI, so Me's later picture can be told apart from
    // the default by its size.
    val png = ByteArrayOutputStream().also { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(home.contentResolver).registerInputStream(picture, ByteArrayInputStream(png.toByteArray()))
    // Delivering RESULT_OK with the URI as data to the same chooser intent is what makes the
    // profile read that stream and upload it.
    shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picture))
    waitUntil { home.userManager.avatar!!.thumbnail != before }

    assertTrue(server.avatarUrl(email).startsWith(server.url() + "media/avatars/"))
    // The cached thumbnail is the server's avatar URL with "?size=thumbnail" appended.
    assertEquals(server.avatarUrl(email) + "?size=thumbnail", home.userManager.avatar!!.thumbnail)
    // Me loads the stored picture from the server: the 3 x 2 one picked, not the default.
    val me = backToMe(home)
    waitForPicture(me.profileImage, 3, 2)
  }

  @Test
  fun aWechatUsersNewNameIsSentAndMeShowsIt() {
    wechatLogIn("wx-name")
    val home = openMe()
    val profile = openProfile(home)
    assertEquals(View.GONE, (profile.profilePicture.parent as View).visibility)
    assertEquals(View.VISIBLE, (profile.inputName.parent as View).visibility)
    assertEquals("Wei wx-name", profile.inputName.text.toString())

    profile.inputName.setText("Wei Renamed")
    pressEnter(profile.inputName)
    // The toast only shows the update started; the server and Me are checked afterwards for the
    // new name.
    waitUntil { lastToast() == "Updating…" }

    assertEquals("Wei Renamed", nameOnServer())
    assertEquals("Wei Renamed", backToMe(home).usernameLabel.text.toString())
  }

  @Test
  fun aNewUsersChangedPasswordReplacesTheOldOne() {
    val email = "password@example.com"
    signUp(email, "old-pass1")
    val home = openMe()
    val profile = openProfile(home)
    val field = profile.view!!.findViewById<EditText>(R.id.fragment_me_profile_password)
    // The password field starts INVISIBLE and only appears once the "Change password" row is
    // tapped, which also hides the button.
    assertEquals(View.INVISIBLE, field.visibility)

    tapRow(profile.view!!, "Change password")
    assertEquals(View.VISIBLE, field.visibility)
    assertEquals(View.GONE, profile.buttonChangePassword.visibility)
    field.setText("new-pass2")
    pressEnter(field)
    // The field hiding again marks the change as accepted; it is then also cleared and the button
    // comes back.
    waitUntil { field.visibility == View.INVISIBLE }

    assertEquals("", field.text.toString())
    assertEquals(View.VISIBLE, profile.buttonChangePassword.visibility)
    // Both checks are needed: the new password must work and the old one must no longer work.
    assertTrue(server.checkPassword(email, "new-pass2"))
    assertFalse(server.checkPassword(email, "old-pass1"))
    backToMe(home)
  }

  @Test
  fun refusedChangesKeepWhatWasThere() {
    wechatLogIn("wx-refused")
    val home = openMe()
    val profile = openProfile(home)

    // An empty name is refused with the network-problem toast, and neither the server nor the
    // cached display name changes.
    profile.inputName.setText("")
    pressEnter(profile.inputName)
    waitUntil { lastToast() == "Network problem detected" }
    assertEquals("Wei wx-refused", nameOnServer())
    assertEquals("Wei wx-refused", home.userManager.displayName)

    val field = profile.view!!.findViewById<EditText>(R.id.fragment_me_profile_password)
    tapRow(profile.view!!, "Change password")
    // The previous toast had the same text, so without the reset the next wait would pass at once.
    ShadowToast.reset()
    // Submitting an empty password is refused and the field stays visible for another try.
    pressEnter(field)
    waitUntil { lastToast() == "Network problem detected" }
    assertEquals(View.VISIBLE, field.visibility)
  }

  @Test
  fun syncFromWechatShowsTheNetworkProblemWhereWechatCannotAnswer() {
    wechatLogIn("wx-sync")
    val home = openMe()
    val profile = openProfile(home)

    profile.buttonSyncWechat.performClick()
    // The button is disabled while the sync runs, so it cannot be tapped twice, and is enabled
    // again once the failure is shown.
    assertFalse(profile.buttonSyncWechat.isEnabled)
    // A longer limit is given here because the WeChat request has to fail before the toast
    // appears.
    waitUntil(10000) { lastToast() == "Network problem detected" }

    assertTrue(profile.buttonSyncWechat.isEnabled)
    // The progress dialog tagged "dialog" must be dismissed before going back to Me.
    waitUntil { home.supportFragmentManager.findFragmentByTag("dialog") == null }
    // A failed sync leaves the name WeChat gave at login.
    assertEquals("Wei wx-sync", backToMe(home).usernameLabel.text.toString())
  }
}
