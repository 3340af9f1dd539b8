package com.soldatra.android.auth

import android.content.Context
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.emitUnit
import com.soldatra.android.network.Labeled
import retrofit2.Retrofit

class SettingsPresenter constructor(private val retrofit: Retrofit) : RxBaseViewModel(),
                                                                      Labeled,
                                                                      SettingsView,
                                                                      Loggable {

    private val apiService: UwaiApi = retrofit.create(UwaiApi::class.java)

    lateinit var userManager: AuthRepository // injected
    private val termsRelay = PublishRelay.create<Unit>()
    private val websiteRelay = PublishRelay.create<Unit>()
    private val languageRelay = PublishRelay.create<Unit>()
    private val aboutRelay = PublishRelay.create<Unit>()

    init {
        // If appComponent is null, injection is skipped and the lateinit userManager and context
        // stay unset; reading languageName would then throw.
        UWApp.appComponent?.inject(this)
    }

    /**
     * The getters return the same relays the click methods emit into, so each click reaches only
     * current subscribers.
     */
    // The rows go terms, website, language, about (SettingsBinding's callbacks 1, 2, 3 and 4,
    // the language name inside the third row).
    override val termsTapped: PublishRelay<Unit> get() = termsRelay
    override val websiteTapped: PublishRelay<Unit> get() = websiteRelay
    override val languageTapped: PublishRelay<Unit> get() = languageRelay
    override val aboutTapped: PublishRelay<Unit> get() = aboutRelay

    override fun clickTerms() { termsTapped.emitUnit() }
    override fun clickWebsite() { websiteTapped.emitUnit() }
    override fun clickLanguage() { languageTapped.emitUnit() }
    override fun clickAbout() { aboutTapped.emitUnit() }

    /**
     * Only en, zh and zh-t have labels; any other locale gives an empty name.
     */
    override val languageName: String
        get() = when (UWApp.resolveLocale()) {
            "en" -> context.getString(R.string.language_option_en)
            "zh" -> context.getString(R.string.language_option_zh)
            "zh-t" -> context.getString(R.string.language_option_zh_t)
            else -> ""
        }

    override val version: String
        get() = "App Version 1.0.17"

    /**
     * Reading either before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var bus: EventRelay
    lateinit var context: Context // injected module

    override val label: String
        get() = ""
}
