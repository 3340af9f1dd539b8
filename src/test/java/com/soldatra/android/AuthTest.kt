/*
 * Drives the app's sign-in flows under Robolectric: Splash handing over to the log-in options,
 * e-mail log-in, registration with a picked picture, password reset, log-out and WeChat's answer.
 * Each test builds real activities, fills their fields and clicks views found by their text. It
 * then follows the intent the screen started into a newly built activity, so screens are chained
 * by hand through start and follow. Results go back only when a test passes the callee's result
 * code and intent to the caller's receiveResult after the callee finishes. Outcomes are read from
 * the "user" shared preferences, snackbars, toasts, dialogs and the test server's records.
 */
package com.soldatra.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.soldatra.android.databinding.LoginBinding
import com.soldatra.android.databinding.RegisterFormBinding
import com.soldatra.android.view.activity.ForgotPWActivity
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.LoginActivity
import com.soldatra.android.view.activity.LoginOptionActivity
import com.soldatra.android.view.activity.RegisterActivity
import com.soldatra.android.view.activity.SplashActivity
import com.soldatra.android.view.fragment.ExploreFragment
import com.soldatra.android.view.fragment.MeFragment
import com.soldatra.android.view.fragment.RegisterFragment
import com.soldatra.android.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class AuthTest : AppTest() {

  /**
   * A getter, so each access asks the running application for its "user" preferences again. Writes
   * the app makes during a test are therefore seen by later checks.
   */
  private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)

  /**
   * Returns the data binding of the first fragment in the activity's support fragment manager.
   * Both !! throw if that fragment has no view yet or its view was not inflated through data
   * binding, so call it only after setup().
   */
  private fun <T : ViewDataBinding> binding(activity: FragmentActivity): T =
      DataBindingUtil.getBinding<T>(activity.supportFragmentManager.fragments[0].view!!)!!

  /**
   * Polls the shadow of [from] until it has started an activity and asserts that the intent names
   * [type]. It then builds and sets up that activity with that very intent, so its extras reach
   * it. nextStartedActivity removes the intent it returns, so a later call sees only newer starts.
   */
  private fun <T : Activity> start(from: Activity, type: Class<T>): Pair<Intent, ActivityController<T>> {
    var next: Intent? = null
    // The assignment inside the condition keeps the last intent polled, and that is the one
    // checked and used below.
    waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
    assertEquals(type.name, next!!.component!!.className)
    return next!! to Robolectric.buildActivity(type, next).setup()
  }

  /**
   * Like start, but returns the running activity instead of its controller, for tests that never
   * pause or resume it.
   */
  private fun <T : Activity> follow(from: Activity, type: Class<T>): Pair<Intent, T> =
      start(from, type).let { (intent, controller) -> intent to controller.get() }

  /** The log-in option screen as Splash opens it, with Splash. */
  private fun loginOptions(): Triple<SplashActivity, Intent, ActivityController<LoginOptionActivity>> {
    // Splash is set up first, and the options screen is taken from the intent Splash starts. That
    // intent is returned so a result can later be delivered back to Splash against it.
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val (intent, options) = start(splash, LoginOptionActivity::class.java)
    return Triple(splash, intent, options)
  }

  /**
   * Collects every TextView's text under [view], depth-first in child order, hidden views
   * included; callers only test membership.
   */
  private fun texts(view: View): List<String> = when (view) {
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    is TextView -> listOf(view.text.toString())
    else -> emptyList()
  }

  /** The text of the newest snackbar on [activity]. */
  private fun snackbar(activity: Activity): String? {
    // found keeps every match in tree order, so the last one is taken as the newest. The result is
    // null while no snackbar text exists, which keeps a wait comparing it with a message false.
    val found = mutableListOf<TextView>()
    fun walk(v: View) {
      // Views without an id are skipped because getResourceEntryName throws for NO_ID.
      if (v is TextView && v.id != View.NO_ID && v.resources.getResourceEntryName(v.id) == "snackbar_text") found += v
      if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
    }
    walk(activity.window.decorView)
    return found.lastOrNull()?.text?.toString()
  }

  /** Clicks the view that handles a tap on the text [text], as a finger on it would. */
  private fun tapText(activity: Activity, text: String) {
    // Depth-first search for the first TextView whose whole text equals [text]; a partial match is
    // not found.
    fun find(v: View): View? = when {
      v is TextView && v.text.toString() == text -> v
      v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
      else -> null
    }
    var view = find(activity.window.decorView)!!
    // The label often has no listener of its own, so the walk climbs to the nearest ancestor that
    // has one. The cast throws if it reaches the window root without finding one.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
  }

  /**
   * Builds the log-in screen on its own with an empty intent, for tests that need neither Splash
   * nor the options screen.
   */
  private fun logInScreen(): LoginActivity =
      Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()

  /**
   * Fills both fields and presses the bound submit button. The outcome (a finish, a snackbar or
   * stored preferences) comes later, so callers wait for it.
   */
  private fun submitLogin(login: LoginActivity, email: String, password: String) {
    login.findViewById<EditText>(R.id.fragment_login_email_field).setText(email)
    login.findViewById<EditText>(R.id.fragment_login_password_field).setText(password)
    binding<LoginBinding>(login).submitButton.performClick()
  }

  @Test
  fun logInFromTheOptionsScreenOpensHome() {
    val (splash, toOptions, optionsScreen) = loginOptions()
    val options = optionsScreen.get()
    tapText(options, "Log in")
    val (toLogin, login) = follow(options, LoginActivity::class.java)
    submitLogin(login, "demo@example.com", "demo1234")
    // The screen finishes only after the log-in request answers. Success is then seen as RESULT_OK
    // and user_id "1" stored.
    waitUntil { login.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    assertEquals("1", prefs.getString("user_id", null))

    // Results are delivered by hand at both steps: the log-in result makes the options screen
    // finish, and that screen's own result makes Splash go on to Home.
    shadowOf(options).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).resultIntent)
    assertTrue(options.isFinishing)
    shadowOf(splash).receiveResult(toOptions, shadowOf(options).resultCode, shadowOf(options).resultIntent)
    follow(splash, HomeActivity::class.java)
  }

  @Test
  fun continuingAsGuestClosesTheOptionsAndSplashOpensHome() {
    val (splash, toOptions, optionsScreen) = loginOptions()
    val options = optionsScreen.get()
    // Guest needs no log-in screen: the options screen sets RESULT_CANCELED at once, Splash still
    // goes on to Home, and no token is stored.
    tapText(options, "Continue as guest")
    assertEquals(Activity.RESULT_CANCELED, shadowOf(options).resultCode)
    shadowOf(splash).receiveResult(toOptions, shadowOf(options).resultCode, shadowOf(options).resultIntent)
    follow(splash, HomeActivity::class.java)
    assertNull(prefs.getString("token", null))
  }

  @Test
  fun logInChecksTheFieldsInOrderAndShowsTheServersError() {
    val login = logInScreen()
    // Each row fixes one more field than the row before, so each message shows that the checks
    // before it passed. The order is empty e-mail, malformed e-mail, empty password, then the
    // server's refusal of a wrong password, shown word for word.
    for ((email, password, message) in listOf(
        Triple("", "", "Email cannot be empty"),
        Triple("demo@", "demo1234", "Email is not valid"),
        Triple("demo@example.com", "", "Password cannot be empty"),
        Triple("demo@example.com", "wrong", "Unable to log in with provided credentials."))) {
      submitLogin(login, email, password)
      // The same screen is reused for every row; comparing the exact text works because snackbar
      // returns the newest one.
      waitUntil { snackbar(login) == message }
    }
    assertNull(prefs.getString("token", null))
    // No row may log in: no token is stored and the screen stays open.
    assertTrue(!login.isFinishing)
  }

  @Test
  fun homeWithoutTokenLogsInAndShowsTheProfileTab() {
    // Home built without a stored token starts the options screen by itself.
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val (toOptions, _) = follow(home, LoginOptionActivity::class.java)
    logIn()
    // The result carries back the callbackUUID extra copied from the intent Home started. Home
    // then moves to the profile tab and shows MeFragment.
    shadowOf(home).receiveResult(toOptions, Activity.RESULT_OK,
        Intent().putExtra("callbackUUID", toOptions.getStringExtra("callbackUUID")))
    waitUntil { home.bottomBar.currentTabId == R.id.tab_profile }
    waitUntil { home.currentFragment is MeFragment }
  }

  @Test
  fun registerWithAPictureLogsTheNewUserIn() {
    // Only the options screen is needed, so Splash and the intent that opened the options screen
    // are dropped.
    val options = loginOptions().third.get()
    tapText(options, "Sign up")
    val (toRegister, register) = follow(options, RegisterActivity::class.java)
    register.findViewById<EditText>(R.id.fragment_register_display_field).setText("Kim")
    register.findViewById<EditText>(R.id.fragment_register_email_field).setText("kim@example.com")
    register.findViewById<EditText>(R.id.fragment_register_password_field).setText("kim12345")
    register.findViewById<EditText>(R.id.fragment_register_phone_field).setText("+61 400 000 002")
    val form = binding<RegisterFormBinding>(register)
    // Tapping the avatar starts a picker for a result. The request is read from the shadow and
    // answered by hand below.
    form.avatarView.performClick()
    val picker = shadowOf(register).nextStartedActivityForResult
    val picture = Uri.parse("content://media/external/images/media/1")
    // A 600 by 600 RGB JPEG is written in memory with ImageIO and registered as the content at the
    // picture's URI. When the app opens that URI through its content resolver, it reads real image
    // bytes.
    val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "jpg", it) }
    shadowOf(register.contentResolver).registerInputStream(picture, ByteArrayInputStream(jpeg.toByteArray()))
    shadowOf(register).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picture))
    val fragment = register.supportFragmentManager.fragments[0] as RegisterFragment
    // Reading the picture does not finish at once. Waits until the view model's imageDataChanged
    // has a value whose isNull is false.
    waitUntil { fragment.viewModel.imageDataChanged.value?.isNull == false }
    // A second tap, with a picture chosen, opens a dialog offering to remove it. Cancelling it
    // keeps the picture for the submit below.
    form.avatarView.performClick()
    assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Remove selected photo"))
    ShadowDialog.getLatestDialog().cancel()
    form.submitButton.performClick()
    waitUntil { register.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
    // The server's record has the entered name and an uploaded avatar: a .jpg URL that does not
    // contain "default".
    assertEquals("Kim", server.displayName("kim@example.com"))
    assertTrue(server.avatarUrl("kim@example.com")!!.let { it.endsWith(".jpg") && !it.contains("default") })
    assertNotEquals(null, prefs.getString("token", null))
    // Handing the register result to the options screen closes it, as a log-in result does.
    shadowOf(options).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).resultIntent)
    assertTrue(options.isFinishing)
  }

  @Test
  fun registerChecksTheFieldsInOrderAndShowsTheServersError() {
    val register = Robolectric.buildActivity(RegisterActivity::class.java, Intent()).setup().get()
    val form = binding<RegisterFormBinding>(register)
    // zip pairs each id with the value at the same position in every row below: e-mail, password,
    // then name.
    val fields = listOf(R.id.fragment_register_email_field, R.id.fragment_register_password_field,
        R.id.fragment_register_display_field)
    // Each row fills one more field, so the messages follow the order of the form's checks. The
    // last row uses an address the server already has, and its duplicate refusal is shown as sent.
    for ((values, message) in listOf(
        listOf("", "", "") to "Email cannot be empty",
        listOf("kim@", "", "") to "Email is not valid",
        listOf("demo@example.com", "", "") to "Password cannot be empty",
        listOf("demo@example.com", "pw", "") to "Name cannot be empty",
        listOf("demo@example.com", "pw", "Kim") to "A user with this e-mail address already exists.")) {
      fields.zip(values).forEach { (id, value) -> register.findViewById<EditText>(id).setText(value) }
      form.submitButton.performClick()
      waitUntil { snackbar(register) == message }
    }
    assertNull(prefs.getString("token", null))
  }

  @Test
  fun forgotPasswordSendsTheResetAndConfirms() {
    val login = logInScreen()
    tapText(login, "Forgot password?")
    // The reset screen is reached from the log-in screen's link and built from the intent it
    // started.
    val (_, reset) = follow(login, ForgotPWActivity::class.java)
    reset.findViewById<EditText>(R.id.fragment_forgotpw_email_field).setText("demo@example.com")
    tapText(reset, "Submit")
    // The loading dialog shows first, while the request runs.
    waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Check your email to reset your password" in texts(it.window!!.decorView) } == true }
    val dialog = ShadowDialog.getLatestDialog()
    // The screen is expected to finish with RESULT_OK only after the confirmation is dismissed.
    dialog.dismiss()
    waitUntil { reset.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(reset).resultCode)
  }

  @Test
  fun forgotPasswordChecksTheEmailAndShowsAServerFailure() {
    val reset = Robolectric.buildActivity(ForgotPWActivity::class.java, Intent()).setup().get()
    // The last address is well formed but unknown to the server, so the request fails and the
    // generic message shows. The screen stays open in every case.
    for ((email, message) in listOf("" to "Email cannot be empty", "demo@" to "Email is not valid",
        "nobody@example.com" to "Something went wrong. Please try again.")) {
      reset.findViewById<EditText>(R.id.fragment_forgotpw_email_field).setText(email)
      tapText(reset, "Submit")
      waitUntil { snackbar(reset) == message }
    }
    assertTrue(!reset.isFinishing)
  }

  @Test
  fun logOutClearsTheSessionAndRestartsAtTheLogInOptions() {
    // The session exists before Home is built, so Home opens on Explore rather than sending the
    // user to the options screen.
    logIn()
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitUntil { home.currentFragment is ExploreFragment }
    home.bottomBar.selectTabWithId(R.id.tab_profile)
    waitUntil { home.currentFragment is MeFragment }
    // Drops intents started so far, such as Explore's, so the next one read is the restart.
    shadowOf(home).clearNextStartedActivities()
    tapText(home, "Log out")
    // The token is gone as soon as the tap returns. The restart goes to Splash, which with no
    // token goes on to the options screen.
    assertNull(prefs.getString("token", null))
    val restart = shadowOf(home).nextStartedActivity
    assertEquals(SplashActivity::class.java.name, restart.component!!.className)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
    follow(splash, LoginOptionActivity::class.java)
  }

  @Test
  fun weChatButtonWithoutWeChatShowsTheMessage() {
    val options = loginOptions().third.get()
    // Under Robolectric no WeChat app is present, so the button only shows a toast and leaves the
    // screen open.
    tapText(options, "Log in with WeChat")
    assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast())
    assertTrue(!options.isFinishing)
  }

  /** WeChat's answer to the log-in request, as WeChat's app sends it to the app's entry screen. */
  private fun weChatAnswer(state: String): Intent {
    // Packs a SendAuth response the way the WeChat SDK does: a bundle with the SDK's token entry,
    // code C0DE and the given state. It is sent to this app's package, and the intent that send
    // starts is returned.
    val answer = Bundle().apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
    SendAuth.Resp().apply { code = "C0DE"; this.state = state }.toBundle(answer)
    MMessageActV2.send(RuntimeEnvironment.getApplication(), MMessageActV2.Args().apply {
      targetPkgName = "com.soldatra.android"; content = "weixin://sendresp"; bundle = answer })
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
  }

  /** Runs the WeChat entry screen on [answer]; WeChat's server answers the token exchange. */
  private fun weChatEntry(answer: Intent, exchanged: MutableList<HttpUrl>): WXEntryActivity {
    // Creates the entry activity without running its lifecycle, so its Retrofit can be replaced
    // before it handles the answer.
    val controller = Robolectric.buildActivity(WXEntryActivity::class.java, answer)
    val entry = controller.get()
    // A copy of the screen's OkHttp client gets an interceptor. It records every call to WeChat's
    // API host and answers it with a fixed 200 JSON carrying tokens and openid OPEN1. Calls to
    // other hosts go on to the test server.
    val client = (entry.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
      val request = chain.request()
      if (request.url().host() != "api.weixin.qq.com") return@addInterceptor chain.proceed(request)
      exchanged += request.url()
      okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
          .body(ResponseBody.create(MediaType.parse("application/json"),
              """{"access_token":"AT","expires_in":7200,"refresh_token":"RT","openid":"OPEN1","scope":"snsapi_userinfo"}"""))
          .build()
    }.build()
    // Must come before controller.setup(), which runs the lifecycle that handles the answer with
    // whatever client Retrofit then holds.
    entry.retrofit = entry.retrofit.newBuilder().client(client).build()
    controller.setup()
    return entry
  }

  @Test
  fun weChatAnswerLogsInAndTheOptionsScreenClosesAsLoggedIn() {
    val (splash, toOptions, optionsScreen) = loginOptions()
    val exchanged = mutableListOf<HttpUrl>()
    // The state has to match what the app sent with its request; the next test shows an answer
    // with another state being ignored.
    val entry = weChatEntry(weChatAnswer("73746172626f796368696e61"), exchanged)
    waitUntil { entry.isFinishing }
    // Exactly one exchange call was made, and it carried the code from WeChat's answer.
    assertEquals("C0DE", exchanged.single().queryParameter("code"))
    assertEquals("OPEN1", prefs.getString("wechat_openid", null))
    // Asks the test server whose session the stored token is. The user created from the WeChat
    // log-in has a name built from the openid.
    val me = OkHttpClient().newCall(Request.Builder().url(server.url() + "api/consumer/users/")
        .header("Authorization", "Token " + prefs.getString("token", null)).build()).execute()
    assertTrue(me.body()!!.string().contains("WeChat OPEN1"))

    // Pausing and resuming the options screen makes it notice the session saved by the entry
    // screen and finish as logged in.
    val options = optionsScreen.pause().resume().get()
    assertTrue(options.isFinishing)
    shadowOf(splash).receiveResult(toOptions, shadowOf(options).resultCode, shadowOf(options).resultIntent)
    follow(splash, HomeActivity::class.java)
  }

  @Test
  fun weChatAnswerToAnotherRequestIsIgnored() {
    val exchanged = mutableListOf<HttpUrl>()
    // An answer with an unknown state makes the entry screen finish without any exchange call and
    // without storing a token.
    val entry = weChatEntry(weChatAnswer("another"), exchanged)
    waitUntil { entry.isFinishing }
    assertTrue(exchanged.isEmpty())
    assertNull(prefs.getString("token", null))
  }
}
