/*
 * Declares press signals that carry no data. Calling an open method is meant to push one Unit to
 * whoever is subscribed to the paired subject. The subjects are exposed so that consumers can
 * subscribe to them.
 */
package com.soldatra.android.auth

import io.reactivex.subjects.PublishSubject

/**
 * Thirteen independent fire-and-forget signals, each paired with an openX that emits on the
 * matching XDidPress subject.
 */
interface ActionEvents {
    /**
     * Being PublishSubjects, these hold no last value, so a subscriber sees only presses made
     * after it subscribes.
     */
    val exploreDidPress: PublishSubject<Unit>
    val editorialPickDidPress: PublishSubject<Unit>
    val profileDidPress: PublishSubject<Unit>
    val meProfileDidPress: PublishSubject<Unit>
    val meVisitsDidPress: PublishSubject<Unit>
    val meOrdersDidPress: PublishSubject<Unit>
    val meReviewsDidPress: PublishSubject<Unit>
    val meFavoritesDidPress: PublishSubject<Unit>
    val meSettingsDidPress: PublishSubject<Unit>
    val settingsTermsDidPress: PublishSubject<Unit>
    val settingsWebsiteDidPress: PublishSubject<Unit>
    val settingsLanguageDidPress: PublishSubject<Unit>
    val settingsAboutDidPress: PublishSubject<Unit>

    fun openExplore()
    fun openEditorialPick()
    fun openProfile()
    fun openMeProfile()
    fun openMeVisits()
    fun openMeOrders()
    fun openMeReviews()
    fun openMeFavorites()
    fun openMeSettings()
    fun openSettingsTerms()
    fun openSettingsWebsite()
    fun openSettingsLanguage()

    fun openSettingsAbout()
}
