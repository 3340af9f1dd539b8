/*
 * Turns submitted hashes into site details. Each hash passes through hashRelay into a switchMap
 * that fetches the site from UwaiApi and forwards it to siteDetail, and a failed fetch sets
 * hasException. Camera start requests from startCamera or a bus clean-up event go to qrStartCam.
 * Scanned codes reach observers through qrDetected after blank-filtering and throttling.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitOnNext
import com.soldatra.android.common.emitToRelay
import com.soldatra.android.common.emitValueOnNext
import com.soldatra.android.common.onNext
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.model.Site
import com.soldatra.android.view.fragment.BusinessDetailFragment
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit

class SiteHashPresenter(private val retrofit: Retrofit,
                        bus: EventRelay): RxBaseViewModel(), SiteHashContract, Loggable {

    /**
     * Starts blank so subscribers get a value at once; a blank value never passes qrDetected's
     * filter.
     */
    override val qrCodeSubject = BehaviorSubject.createDefault("")
    override val qrStopCam: PublishSubject<Unit> = PublishSubject.create()
    override val qrStartCam = PublishSubject.create<Unit>()
    val urlSubject = PublishSubject.create<String>()

    override val urlDidOpen = urlSubject as Observable<String>
    /**
     * For example, codes at 0, 150 and 250 ms yield only the 0 and 250 ms codes, because
     * throttleFirst drops anything within 200 ms of the last emitted code.
     */
    override val qrDetected = qrCodeSubject.emitOnNext(qrStopCam)
            .filter { s -> s.isNotBlank() }
            .throttleFirst(200, TimeUnit.MILLISECONDS)

    override val siteDetail = PublishRelay.create<Site>()

    override val hasException = BehaviorRelay.createDefault(false)

    val service = retrofit.create(UwaiApi::class.java)
    private val indexRelay = PublishRelay.create<Int>()
    private val hashRelay = PublishRelay.create<String>()

    private val indexObservable = indexRelay as Observable<Int>
    val hashObservable = hashRelay as Observable<String>

    init {
        qrStartCam.emitValueOnNext(qrCodeSubject, "").subscribe() addTo disposables

        // loads the site for the latest hash; errors set hasException instead of ending the stream
        hashObservable.switchMap {
            // switchMap drops a pending request when a newer hash arrives, so only the latest
            // hash's site reaches siteDetail.
            service.getSite(it, UWApp.resolveLocale(), "slim")
                    .runNewThreadToUi()
                    .doOnError { hasException.accept(true) }
                    .onErrorResumeNext(Observable.never())

        }.emitToRelay(siteDetail) addTo disposables

        bus.relay.subscribe {
            // Restarts the camera only when the bus carries the business detail fragment's
            // clean-up tag; all other events are ignored.
            if (it == BusinessDetailFragment::class.java.simpleName + "_CLEAN_UP") qrStartCam.onNext()
        } addTo disposables
    }

    override fun startCamera() {
        qrStartCam.onNext()
    }

    override fun loadUrl(url: String) {
        urlSubject.onNext(url)
    }

    override fun submitHash(hash: String) {
        hashRelay.accept(hash)
    }
}
