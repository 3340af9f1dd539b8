/*
 * Bridges page JavaScript to the app through one method that reads a JSON message and acts on its
 * "action" field. Site hashes and parsed reviews go out on relays that BaseWebFragment subscribes
 * to. Logout and language changes clear state and restart the app from SplashActivity, and a
 * contact action opens Instabug bug reporting.
 */
package com.soldatra.android.view.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.webkit.JavascriptInterface
import com.instabug.bug.BugReporting
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.UWApp
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.fromJson
import com.soldatra.android.common.logError
import com.soldatra.android.model.Review
import com.soldatra.android.model.User
import com.soldatra.android.view.activity.SplashActivity
import org.json.JSONObject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class WebJsInterface(private val context: Context?, private val userManager: AuthRepository): Loggable {
    val openSiteHash: PublishRelay<String> = PublishRelay.create()
    val reviewRelay: PublishRelay<Review> = PublishRelay.create()

    /**
     * The WebView calls this on its own background thread, not the main thread.
     */
    @JavascriptInterface
    fun handleAction(jsonString: String) {
        try {
            val json = JSONObject(jsonString)
            // optString gives an empty string when "action" is missing, and that case, like any
            // unknown action, matches no branch and does nothing.
            when (json.optString("action")){
                "show_detail" -> {
                    val hash = json.optString("site_id")
                    hash?.let {
                        openSiteHash.accept(hash)
                    }
                }
                "edit_review" -> {
                    val reviewString = json.optString("review")
                    reviewString?.let {
                        val review = JSONObject(reviewString)
                        val userString = review.optString("user")
                        // The "user" field is itself a JSON string that is decoded into a User.
                        val user: User = userString.fromJson(User::class.java)
                        val pattern = "yyyy-MM-dd HH:mm:ss"
                        val formatter = DateTimeFormatter.ofPattern(pattern)
                        // The text must match the pattern exactly; if it does not, parse throws,
                        // the outer catch logs it and no review is emitted.
                        val created: LocalDateTime = LocalDateTime.parse(review.optString("created"), formatter)
                        val reviewObj = Review(
                            id = review.optInt("id"),
                            comment = review.optString("comment"),
                            rating = review.optInt("rating"),
                            user = user,
                            created = created
                        )
                        reviewRelay.accept(reviewObj)
                    }
                }
                "logout" -> {
                    userManager.clearSession()
                    val intent = Intent(context, SplashActivity::class.java)
                    // NEW_TASK is needed when context is not an Activity, and CLEAR_TASK removes
                    // the old screens so the app starts over.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context?.startActivity(intent)
                }
                "set_language" -> {
                    val locale = json.optString("language")
                    context?.run {
                        val res: Resources? = context.getResources()
                        if (res != null) {
                            val dm: DisplayMetrics = res.getDisplayMetrics()
                            val conf: Configuration = res.getConfiguration()
                            // English is applied first, then replaced only for the three known
                            // codes; any other code leaves English in place but is still stored as
                            // given.
                            conf.locale = Locale.ENGLISH
                            res.updateConfiguration(conf, dm)
                            UWApp.locale = locale
                            when(locale) {
                                "en" -> conf.locale = Locale.ENGLISH
                                "zh-t" -> conf.locale = Locale.TRADITIONAL_CHINESE
                                "zh" -> conf.locale = Locale.SIMPLIFIED_CHINESE
                            }
                            res.updateConfiguration(conf, dm)
                            // The chosen code is kept under "locale" in the "userinfo"
                            // preferences, and apply writes it without blocking.
                            val preferences =  context.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                            val preferencesEditor = preferences.edit()
                            preferencesEditor.putString("locale", locale)
                            preferencesEditor.apply()
                            val intent = Intent(context, SplashActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            context.startActivity(intent)
                        }
                    }
                }
                "contact_us" -> BugReporting.invoke()
            }
        } catch (e: Exception) {
            logError("e = $e")
        }
    }
}
