package com.soldatra.android.auth

import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder

interface SettingsView : DisposableHolder {
    /**
     * PublishRelay never terminates and replays nothing, so only current subscribers see clicks.
     */
    val languageClicks: PublishRelay<Unit>
    val helpClicks: PublishRelay<Unit>
    val logoutClicks: PublishRelay<Unit>
    val rateClicks: PublishRelay<Unit>

    fun clickLanguage()
    fun clickHelp()
    fun clickLogout()
    fun clickRate()

    val languageName: String
    val version: String
}
