/*
 * Drives HomeActivity through the Me tab into settings and checks its rows, the pages they open
 * with their headers, the language switch and back navigation. All helpers read the shared home
 * field. openSettings builds a fresh activity into it. reach waits for a fragment of a given type
 * that has a view. tap finds a TextView by its exact text in the current fragment and clicks its
 * parent. A test must therefore set home before it uses any of them.
 */
package com.soldatra.android

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.SplashActivity
import com.soldatra.android.view.fragment.BaseWebFragment
import com.soldatra.android.view.fragment.LanguageFragment
import com.soldatra.android.view.fragment.MeFragment
import com.soldatra.android.view.fragment.SettingsFragment
import com.soldatra.android.view.fragment.WebJsInterface
import com.soldatra.android.view.fragment.WebviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

class SettingsTest : AppTest() {

  private lateinit var home: HomeActivity

  /**
   * Walks the tree depth-first, taking children in index order, so the list follows the layout.
   * Visibility is not checked, so hidden TextViews are included. Views that are neither a TextView
   * nor a ViewGroup add nothing.
   */
  private fun View.texts(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
  }

  private fun shown() = home.currentFragment!!.view!!

  /** Taps the row that shows [text] on the current screen. */
  private fun tap(text: String) = (shown().texts().first { it.text.toString() == text }.parent as View).performClick()

  /**
   * T is reified so the is-check works at runtime. Waiting for the view as well lets shown and
   * page dereference it straight after.
   */
  private inline fun <reified T> reach() = waitUntil { home.currentFragment is T && home.currentFragment!!.view != null }

  /**
   * Each call builds a new activity, which picks up the locale in force at that moment; the
   * language tests call it again after each switch.
   */
  private fun openSettings() {
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitUntil { home.currentFragment != null }
    home.bottomBar.selectTabWithId(R.id.tab_profile)
    reach<MeFragment>()
    tap(home.getString(R.string.settings_title))
    reach<SettingsFragment>()
  }

  private fun page() = shadowOf((home.currentFragment as BaseWebFragment).webView)

  @Test
  fun settingsListsItsRowsAndOpensTheirPagesWithTheAppHeaders() {
    val userId = logIn()
    openSettings()
    assertEquals(listOf("Settings", "Terms of Use", "Website", "Language", "English", "About", "App Version 1.0.17"),
        shown().texts().map { it.text.toString() })
    val token = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null)
    for ((row, url) in listOf("Terms of Use" to "https://zh.app.example/terms-of-use?from=app",
        "Website" to "https://zh.app.example", "About" to "https://zh.app.example/about-us?from=app")) {
      tap(row)
      reach<WebviewFragment>()
      assertEquals(url, page().lastLoadedUrl)
      // Settings pages also carry the version and build headers, unlike the editorial tab checked
      // in WebTest.
      assertEquals(mapOf("X-App-Token" to token, "X-App-Userid" to userId, "X-App-Version" to "1.0.17",
          "X-App-Build" to "25", "X-App-Platform" to "android"), page().lastAdditionalHttpHeaders)
      home.onBackPressed()
      reach<SettingsFragment>()
    }
  }

  @Test
  fun choosingALanguageStoresItRestartsAndTheNextApiCallCarriesIt() {
    logIn()
    openSettings()
    tap("Language")
    reach<LanguageFragment>()
    assertEquals(listOf("Language", "English", "Simplified Chinese", "Traditional Chinese"), shown().texts().map { it.text.toString() })
    val orange = home.getColor(R.color.uwaiOrange)
    // The current language is marked by orange text, and exactly one TextView, English, has that
    // colour.
    assertEquals(listOf("English"), shown().texts().filter { it.currentTextColor == orange }.map { it.text.toString() })
    tap("Simplified Chinese")
    assertEquals("zh", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("locale", null))
    assertEquals(Locale.SIMPLIFIED_CHINESE, RuntimeEnvironment.getApplication().resources.configuration.locale)
    val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(SplashActivity::class.java.name, restart.component!!.className)
    // Infix and binds tighter than !=, so this tests only the CLEAR_TASK bit of the flags.
    assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    // From then on the app asks the API in that language.
    home.openSettingsSection("terms", "Terms Conditions")
    // Robolectric only records the restart and does not perform it, so the old activity goes on
    // serving the test.
    reach<WebviewFragment>()
    (page().getJavascriptInterface("uwai") as WebJsInterface).handleAction("""{"action":"show_detail","site_id":"mKtH4ll"}""")
    // The test first waits for any request to that site and then matches the exact one. A wrong
    // query therefore fails the assertion below instead of timing out here.
    waitUntil { server.requests().any { it.startsWith("GET /api/v2/consumer/sites/mKtH4ll/") } }
    assertTrue(server.requests().contains("GET /api/v2/consumer/sites/mKtH4ll/?lang=zh&profilever=slim"))
  }

  @Test
  fun theAppsTextsAreInTheChosenLanguage() {
    logIn()
    // Labels are tapped through getString, so they match whatever language the previous pass left
    // in force.
    for ((option, shown) in listOf(
        R.string.language_option_zh to listOf("探索", "编辑精选", "我的", "设置", "使用条款", "网站", "语言", "简体中文", "关于"),
        R.string.language_option_zh_t to listOf("探索", "編輯精選", "我的", "設定", "使用條款", "網站", "語言", "繁體中文", "關於"),
        R.string.language_option_en to listOf("Explore", "Editor's pick", "Profile", "Settings", "Terms of Use", "Website", "Language", "English", "About"))) {
      openSettings()
      tap(home.getString(R.string.language))
      reach<LanguageFragment>()
      tap(home.getString(option))
      // The app restarts in the chosen language.
      openSettings()
      // Lists the bottom bar labels followed by the settings texts. dropLast removes the version
      // line, which is the last text on the settings screen.
      assertEquals(shown, (home.bottomBar.texts() + shown().texts()).map { it.text.toString() }.dropLast(1))
    }
  }

  @Test
  fun theStoredLanguageIsTheAppsLanguageAtTheNextStart() {
    val app = RuntimeEnvironment.getApplication() as UWApp
    // commit writes synchronously, so the onCreate call below reads the stored code.
    app.getSharedPreferences("userinfo", 0).edit().putString("locale", "zh-t").commit()
    app.onCreate()
    assertEquals("zh-t", UWApp.resolveLocale())
    assertEquals(Locale.TRADITIONAL_CHINESE, app.resources.configuration.locale)
  }

  @Test
  fun backFromEachPageReturnsToSettingsAndFromSettingsToMe() {
    logIn()
    openSettings()
    tap("Language")
    reach<LanguageFragment>()
    home.onBackPressed()
    reach<SettingsFragment>()
    home.onBackPressed()
    reach<MeFragment>()
    // No entries remain, so Me is showing as the root rather than as a pushed page.
    assertEquals(0, home.supportFragmentManager.backStackEntryCount)
  }

  @Test
  fun withoutASessionThePagesSendOnlyThePlatformHeader() {
    home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    waitUntil { home.currentFragment != null }
    home.openSettingsSection("about", "About")
    reach<WebviewFragment>()
    assertEquals(mapOf("X-App-Platform" to "android"), page().lastAdditionalHttpHeaders)
  }
}
