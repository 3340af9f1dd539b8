/*
 * Declares the reactive surface for looking up a site from a scanned or entered code: callers
 * invoke startCamera, loadUrl and submitHash, then observe the exposed subjects and relays for
 * detected codes, camera start and stop signals, opened URLs, loaded site details and error state.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.model.Site
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

interface SiteHashContract: DisposableHolder {

    val qrCodeSubject: BehaviorSubject<String>
    val qrStopCam: PublishSubject<Unit>
    val qrDetected: Observable<String>
    val qrStartCam: PublishSubject<Unit>
    val urlDidOpen: Observable<String>
    val siteDetail: PublishRelay<Site>
    val hasException: BehaviorRelay<Boolean>

    fun startCamera()

    fun loadUrl(url: String)

    fun submitHash(hash: String)
}
