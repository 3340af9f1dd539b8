/*
 * Declares a settings screen's contract: four tap relays, each paired with a click method, plus
 * display strings for language name and version.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder

interface SettingsView : DisposableHolder {
    val languageTapped: PublishRelay<Unit>
    val aboutTapped: PublishRelay<Unit>
    val termsTapped: PublishRelay<Unit>
    val websiteTapped: PublishRelay<Unit>

    fun clickTerms()
    fun clickWebsite()
    fun clickLanguage()
    fun clickAbout()

    val languageName: String
    val version: String
}
