/*
 * Implements the press signals with one PublishSubject per signal, each built once when the object
 * is constructed. Each open method pushes Unit onto its own subject. Nothing here subscribes, so
 * consumers attach to the subjects and react.
 */
package com.soldatra.android.auth

import io.reactivex.subjects.PublishSubject

class ActionEventsImpl : RxBaseViewModel(), ActionEvents {
    /**
     * No subject is ever completed or errored here, so each keeps delivering for the object's
     * whole life.
     */
    override val exploreDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val editorialPickDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val profileDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val meProfileDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val meVisitsDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val meOrdersDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val meReviewsDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val meFavoritesDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val meSettingsDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val settingsTermsDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val settingsWebsiteDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val settingsLanguageDidPress: PublishSubject<Unit> = PublishSubject.create()
    override val settingsAboutDidPress: PublishSubject<Unit> = PublishSubject.create()

    /**
     * onNext delivers synchronously on the caller's thread to the subscribers present at that
     * moment, and a press with no subscriber is simply dropped. Per the Rx contract, concurrent
     * calls on one subject must be serialized by the caller.
     */
    override fun openExplore() = exploreDidPress.onNext(Unit)
    override fun openEditorialPick() = editorialPickDidPress.onNext(Unit)
    override fun openProfile() = profileDidPress.onNext(Unit)
    override fun openMeProfile() = meProfileDidPress.onNext(Unit)
    override fun openMeVisits() = meVisitsDidPress.onNext(Unit)
    override fun openMeOrders() = meOrdersDidPress.onNext(Unit)
    override fun openMeReviews() = meReviewsDidPress.onNext(Unit)
    override fun openMeFavorites() = meFavoritesDidPress.onNext(Unit)
    override fun openMeSettings() = meSettingsDidPress.onNext(Unit)
    override fun openSettingsTerms() = settingsTermsDidPress.onNext(Unit)
    override fun openSettingsWebsite() = settingsWebsiteDidPress.onNext(Unit)
    override fun openSettingsLanguage() = settingsLanguageDidPress.onNext(Unit)
    override fun openSettingsAbout() = settingsAboutDidPress.onNext(Unit)
}
