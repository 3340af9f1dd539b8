package com.soldatra.android.auth

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Marker2
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.model.ImageSet
import com.soldatra.android.model.PasswordUpdate
import com.soldatra.android.model.User
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.api.UWService
import com.soldatra.android.network.api.WXService
import java.util.Locale
import javax.inject.Inject
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.Retrofit

/**
 * Profile screen state backed by AuthRepository. Each action reports its outcome through the
 * relays and ties its subscription to disposeBag.
 */
class ProfilePresenter2(private val retrofit: Retrofit) : RxBaseViewModel(), Labeled, ProfileView2, Marker2 {
    private val service: UWService = retrofit.create(UWService::class.java)
    val wxService: WXService = retrofit.create(WXService::class.java)

    @Inject
    lateinit var userManager: AuthRepository
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var appUtils: EventRelay

    override val label: String
        get() = ""

    override val finishRelay: PublishRelay<Unit> = PublishRelay.create()
    override val passwordUpdatedRelay: PublishRelay<Unit> = PublishRelay.create()
    override val loadingRelay: PublishRelay<Boolean> = PublishRelay.create()
    override val avatarUrlRelay: PublishRelay<String> = PublishRelay.create()
    override val nicknameRelay: PublishRelay<String> = PublishRelay.create()
    override val displayNameRelay: PublishRelay<String> = PublishRelay.create()

    lateinit var localizedContext: Context

    init {
        // Injection has to run before the locale switch, because the switch reads context.
        // localizedContext is set only for "en", "zh" and "zh-t". For any other value it stays
        // unset, and the first getString on it throws.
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
     * This mirrors the wechatLogin flag, the same flag that isLoggedIn checks.
     */
    val isVerified: Boolean
        get() = userManager.wechatLogin

    override val userName: String?
        get() = userManager.displayName

    override val userEmail: String?
        get() = userManager.email

    override val isLoggedOut: Boolean
        get() = !isLoggedIn

    /**
     * A stored WeChat token alone counts as logged in, even when the wechatLogin flag is false.
     */
    override val isLoggedIn: Boolean
        get() = userManager.hasWechatToken() || userManager.wechatLogin

    /**
     * Two calls run in sequence: the refresh token is exchanged for an access token, then the
     * profile is fetched with it. loadingRelay is cleared only once the profile has been applied.
     */
    override fun refreshWechatLogin() {
        loadingRelay.accept(true)
        wxService.wechatRefreshToken(
                "YOUR_WECHAT_APP_ID",
                "refresh_token",
                userManager.wechatRefreshToken
        ).runNewThreadToUi()
                .onErrorReturn { "" }
                .doOnError {
                    Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show()
                    loadingRelay.accept(false)
                }
                .map { JSONObject(it) }
                .subscribe {
                    // The new token must be stored first, because the nested call reads it back
                    // from userManager.
                    userManager.setWechatAccessToken(it.getString("access_token"))
                    wxService.wechatUserInfo(
                            userManager.wechatAccessToken,
                            userManager.wechatOpenId
                    ).runNewThreadToUi()
                            .onErrorReturn { "" }
                            .doOnError {
                                Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show()
                                loadingRelay.accept(false)
                            }
                            .map { JSONObject(it) }
                            .subscribe {
                                val wxName = it.getString("nickname")
                                val imageUrl = it.getString("headimgurl")
                                nicknameRelay.accept(wxName)
                                avatarUrlRelay.accept(imageUrl)
                                // WeChat returns a single avatar URL, so it fills all three
                                // ImageSet slots.
                                ImageSet(imageUrl, imageUrl, imageUrl).let { userManager.avatar = it }
                                userManager.displayName = wxName
                                loadingRelay.accept(false)
                            }.addTo(disposeBag)
                }.addTo(disposeBag)
    }

    override fun requestFinish() {
        finishRelay.emitUnit()
    }

    override fun changePassword(newPassword: String) {
        service.updatePassword(
                userManager.userId,
                newPassword
        ).runNewThreadToUi()
                .onErrorReturn { PasswordUpdate(0, localizedContext.getString(R.string.generic_service_error)) }
                .doOnError { Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show() }
                .subscribe {
                    // Only code 200 counts as success. The fallback PasswordUpdate carries code 0,
                    // so it emits nothing.
                    if (it.code == 200) {
                        Toast.makeText(context, localizedContext.getString(R.string.updating), Toast.LENGTH_SHORT).show()
                        passwordUpdatedRelay.emitUnit()
                    }
                }.addTo(disposeBag)
    }

    override fun updateDisplayName(newDisplayName: String) {
        service.updateDisplayName(newDisplayName)
                .runNewThreadToUi()
                .onErrorReturn {User(0, "", "", ImageSet("http://cdn.example/get/640x480/defaults/default_avatar.png", "http://cdn.example/get/1024x768/defaults/default_avatar.png", "http://cdn.example/get/800x600/defaults/default_avatar.png"), false)}
                .doOnError { Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show() }
                .subscribe {
                    if (it != null) {
                        Toast.makeText(context, localizedContext.getString(R.string.updating), Toast.LENGTH_SHORT).show()
                        displayNameRelay.accept(it.display_name)
                        userManager.displayName = it.display_name
                    }
                }.addTo(disposeBag)
    }

    override fun uploadAvatar(part: MultipartBody.Part?) {
        // On failure the current stored profile is rebuilt instead, which leaves the avatar
        // unchanged. userId, userName, userEmail and avatar must all be non-null, or the !!
        // throws.
        service.uploadProfilePic(part)
                .runNewThreadToUi()
                .onErrorReturn { User(userManager.userId!!.toInt(), userName!!, userEmail!!, avatar!!, isVerified) }
                .doOnError { Toast.makeText(context, localizedContext.getString(R.string.network_problem_detected), Toast.LENGTH_SHORT).show() }
                .subscribe {
                    if (it != null) {
                        userManager.avatar = it.avatar
                        // The UI receives only the thumbnail URL, while the whole ImageSet is
                        // stored.
                        avatarUrlRelay.accept(it.avatar.thumbnail)
                    }
                }.addTo(disposeBag)
    }

    /**
     * The configuration is copied before the locale is set, so the passed context's own resources
     * are not mutated.
     */
    fun createLocalizedContext(context: Context, desiredLocale: Locale): Context {
        val conf = Configuration(context.resources.configuration)
        conf.setLocale(desiredLocale)
        return context.createConfigurationContext(conf)
    }
}
