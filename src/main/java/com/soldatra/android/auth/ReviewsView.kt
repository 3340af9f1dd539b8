/*
 * Declares a reviews screen's contract: a stream of review lists, a loading flag whose latest
 * value BehaviorRelay replays, and refresh.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.model.MeReview
import io.reactivex.Observable

interface ReviewsView : DisposableHolder {
    val observableReviews: Observable<List<MeReview>>
    val isLoading: BehaviorRelay<Boolean>

    fun refresh()
}
