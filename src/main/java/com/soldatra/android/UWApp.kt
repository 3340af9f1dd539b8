/*
 * On start, builds the injection graph, then reads the stored language code and applies the
 * matching Locale to the app resources. The companion keeps the graph, the code and the Instabug
 * flag as process-wide state that presenters read directly.
 */
package com.soldatra.android

import android.app.Application
import com.soldatra.android.injection.component.AppComponent
import com.soldatra.android.injection.component.DaggerAppComponent
import com.soldatra.android.injection.module.AppModule
import java.util.Locale

/**
 * The application: builds the dependency graph before any activity exists (activities inject in
 * init) and holds the language that LanguageFragment stores under "locale" in "userinfo".
 */
class UWApp : Application() {

  /**
   * A site hash from a deep link, waiting for HomeActivity to open it.
   */
  var pendingSiteHash: String? = null

  override fun onCreate() {
    super.onCreate()
    appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
    // A missing preference falls back to "en". The code stays in Companion.locale for later
    // readers such as MePresenter.
    Companion.locale = getSharedPreferences("userinfo", MODE_PRIVATE).getString("locale", null) ?: "en"
    val conf = resources.configuration
    // Any code other than "zh" or "zh-t" selects English, so both "fr" and a stored "en" give
    // Locale.ENGLISH.
    conf.locale = when (Companion.locale) {
      "zh" -> Locale.SIMPLIFIED_CHINESE
      "zh-t" -> Locale.TRADITIONAL_CHINESE
      else -> Locale.ENGLISH
    }
    resources.updateConfiguration(conf, resources.displayMetrics)
  }

  companion object {

    @JvmStatic
    var appComponent: AppComponent? = null

    /**
     * The language code: "en", "zh" or "zh-t".
     */
    var locale: String = "en"

    @JvmStatic
    var isInstabugEnabled: Boolean = false

    @JvmStatic
    fun resolveLocale(): String = locale
  }
}
