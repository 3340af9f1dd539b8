/*
 * Drives the profile screen. It reads user details from the injected AuthRepository and runs
 * network actions for the WeChat profile refresh, password change, display-name change and avatar
 * upload. Each action subscribes to a request, shows a toast on failure, writes an accepted result
 * back into the repository and pushes it to the screen through a PublishRelay. Every subscription
 * is added to disposables. The injection and locale setup in init must finish before any action
 * runs, because every toast reads context and localizedContext.
 */
package com.soldatra.android.auth

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.api.WeChatApi
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.model.ImageSet
import com.soldatra.android.model.PasswordUpdate
import com.soldatra.android.model.User
import com.soldatra.android.network.Labeled
import io.reactivex.Observable
import java.util.Locale
import javax.inject.Inject
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.Retrofit

/**
 * Profile screen state backed by AuthRepository. Each action reports its outcome through the
 * relays and ties its subscription to disposables.
 */
class ProfilePresenter(private val retrofit: Retrofit) : RxBaseViewModel(), Labeled, ProfileView, Loggable {
    /**
     * Both services come from the same Retrofit instance, so they share its base URL, client and
     * converters.
     */
    private val service: UwaiApi = retrofit.create(UwaiApi::class.java)
    val wxService: WeChatApi = retrofit.create(WeChatApi::class.java)

    @Inject
    lateinit var userManager: AuthRepository
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var bus: EventRelay

    override val label: String
        get() = ""

    /**
     * These are PublishRelays, so they do not replay. A view that subscribes after an emission
     * misses it.
     */
    override val changePassword: PublishRelay<Unit> = PublishRelay.create()
    override val updatePassword: PublishRelay<Unit> = PublishRelay.create()
    override val syncingInProgress: PublishRelay<Boolean> = PublishRelay.create()
    override val updateAvatar: PublishRelay<String> = PublishRelay.create()
    override val updateName: PublishRelay<String> = PublishRelay.create()
    override val updateEditableName: PublishRelay<String> = PublishRelay.create()

    /**
     * Every toast message is resolved through this context rather than through context.
     */
    lateinit var localizedContext: Context

    init {
        // Injection must come first because createLocalizedContext below reads the lateinit
        // context. localizedContext is assigned only when resolveLocale returns "en", "zh" or
        // "zh-t".
        UWApp.appComponent?.inject(this)
        // Strings shown to the user follow the app's language setting, not the system locale
        when (UWApp.resolveLocale()) {
            "en" -> localizedContext = createLocalizedContext(context, Locale.ENGLISH)
            "zh" -> localizedContext = createLocalizedContext(context, Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> localizedContext = createLocalizedContext(context, Locale.TRADITIONAL_CHINESE)
        }
    }

    val avatar: ImageSet?
        get() = userManager.avatar
    /**
     * This mirrors the wechatLogin flag, the same flag that isWechatUser checks.
     */
    val isVerified: Boolean
        get() = userManager.wechatLogin

    override val userName: String?
        get() = userManager.displayName

    override val userEmail: String?
        get() = userManager.email

    override val isEmailUser: Boolean
        get() = !isWechatUser

    /**
     * Either a stored WeChat token or the wechatLogin flag makes this true. isEmailUser is its
     * negation, so exactly one of the two holds.
     */
    override val isWechatUser: Boolean
        get() = userManager.hasWechatToken() || userManager.wechatLogin

    /**
     * Two calls run in sequence: the refresh token is exchanged for an access token, then the
     * profile is fetched with it. syncingInProgress is cleared only once the profile has been
     * applied.
     */
    override fun refreshWechatLogin() {
        // Set before any request. The error branches of either call clear it, and so does the
        // final success step.
        syncingInProgress.accept(true)
        // Requires a stored refresh token, and later an access token and an open id. Each `!!`
        // throws if its value is null.
        wxService.refreshToken(
                "YOUR_WECHAT_APP_ID",
                "refresh_token",
                userManager.wechatRefreshToken!!
        ).runNewThreadToUi()
                .doOnError {
                    // After the toast, onErrorResumeNext swaps the failure for an empty stream, so
                    // the subscribe step below is skipped.
                    Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show()
                    syncingInProgress.accept(false)
                }
                .onErrorResumeNext(Observable.empty())
                .map { JSONObject(it) }
                .subscribe {
                    // Stored first because the next call reads the access token back from
                    // userManager.
                    userManager.wechatAccessToken = it.getString("access_token")
                    // The nested subscription also goes into disposables, so it is tracked
                    // separately from the outer one.
                    wxService.getUserInfo(
                            userManager.wechatAccessToken!!,
                            userManager.wechatOpenId!!
                    ).runNewThreadToUi()
                            .doOnError {
                                Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show()
                                syncingInProgress.accept(false)
                            }
                            .onErrorResumeNext(Observable.empty())
                            .map { JSONObject(it) }
                            .subscribe {
                                // getString throws JSONException if the response lacks either key.
                                val wxName = it.getString("nickname")
                                val imageUrl = it.getString("headimgurl")
                                updateName.accept(wxName)
                                updateAvatar.accept(imageUrl)
                                // The one WeChat image URL fills all three sizes of the ImageSet.
                                ImageSet(imageUrl, imageUrl, imageUrl).let { userManager.avatar = it }
                                userManager.displayName = wxName
                                syncingInProgress.accept(false)
                            }.addTo(disposables)
                }.addTo(disposables)
    }

    override fun startPasswordChange() {
        changePassword.emitUnit()
    }

    override fun submitPassword(newPassword: String) {
        // userId must be non-null, or `!!` throws before the request is built.
        service.changePassword(
                userManager.userId!!,
                newPassword
        ).runNewThreadToUi()
                .doOnError { Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show() }
                .onErrorReturn { PasswordUpdate(0, localizedContext.getString(R.string.generic_service_error)) }
                .subscribe {
                    // The error fallback carries code 0, so a failure shows only the network
                    // toast. updatePassword fires only for code 200.
                    if (it.code == 200) {
                        Toast.makeText(context, localizedContext.getString(R.string.updating), Toast.LENGTH_SHORT).show()
                        updatePassword.emitUnit()
                    }
                }.addTo(disposables)
    }

    override fun updateDisplayName(newDisplayName: String) {
        service.updateDisplayName(newDisplayName)
                .runNewThreadToUi()
                .doOnError { Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show() }
                .onErrorReturn {User(0, "", "", ImageSet("http://cdn.example/get/640x480/defaults/default_avatar.png", "http://cdn.example/get/1024x768/defaults/default_avatar.png", "http://cdn.example/get/800x600/defaults/default_avatar.png"), false)}
                .subscribe {
                    // The fallback user has id 0, so a failed rename leaves the stored name as it
                    // was.
                    if (it.user != 0) {
                        // The returned display_name, not the requested one, goes to the screen and
                        // the repository.
                        Toast.makeText(context, localizedContext.getString(R.string.updating), Toast.LENGTH_SHORT).show()
                        updateEditableName.accept(it.display_name)
                        userManager.displayName = it.display_name
                    }
                }.addTo(disposables)
    }

    override fun uploadAvatar(part: MultipartBody.Part?) {
        // On error the fallback rebuilds the current user from stored values, so the avatar is
        // re-applied unchanged. That fallback needs userId, userName, userEmail and avatar to be
        // non-null.
        service.updateUser(part)
                .runNewThreadToUi()
                .doOnError { Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show() }
                .onErrorReturn { User(userManager.userId!!.toInt(), userName!!, userEmail!!, avatar!!, isVerified) }
                .subscribe {
                    if (it != null) {
                        userManager.avatar = it.avatar
                        // The screen receives only the thumbnail URL, while the repository keeps
                        // the whole ImageSet.
                        updateAvatar.accept(it.avatar.thumbnail)
                    }
                }.addTo(disposables)
    }

    /**
     * Copies the current configuration so that only the locale differs. For example, "zh-t" yields
     * a context whose getString resolves Traditional Chinese resources. The app's own context is
     * not modified.
     */
    fun createLocalizedContext(context: Context, desiredLocale: Locale): Context {
        val conf = Configuration(context.resources.configuration)
        conf.setLocale(desiredLocale)
        return context.createConfigurationContext(conf)
    }
}
