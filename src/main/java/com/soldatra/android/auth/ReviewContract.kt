package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.model.Review
import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

interface ReviewContract : android.databinding.Observable, DisposableHolder {

    fun submitted(): Observable<Unit>
    /**
     * Text and rating are behavior relays that keep their latest value for new subscribers. The
     * other relays are publish relays and replay nothing.
     */
    fun textRelay(): BehaviorRelay<String>
    fun ratingRelay(): BehaviorRelay<Int>
    fun saveEnabledRelay(): PublishRelay<Boolean>
    fun toastRelay(): PublishRelay<String>
    fun selectedReviewRelay(): PublishRelay<Review>
    fun reviewRelay(): PublishRelay<Review>
    fun dismissRelay(): PublishRelay<Unit>

    fun getRating(): Int
    fun getText(): String
    /**
     * Null when there is no review to show.
     */
    fun getReview(): Review?

    fun submit()
    fun cancel()
    fun showReview(payload: Review?)
    fun refreshReview()
    fun retry()
    fun showText(payload: String?)
}
