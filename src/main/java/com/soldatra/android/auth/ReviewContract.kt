/*
 * Declares a review screen's outputs and its actions to post, show, change and delete a review for
 * a site hash. Most members are relays that callers can push into directly.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.model.Review
import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

interface ReviewContract : android.databinding.Observable, DisposableHolder {

    val dismissPage: Observable<Unit>
    /**
     * Text and rating are behavior relays that replay their latest value; the loading, message and
     * success relays reach only current subscribers.
     */
    val textRelay: BehaviorRelay<String>
    val ratingRelay: BehaviorRelay<Int>
    val isLoading: PublishRelay<Boolean>
    val showMessage: PublishRelay<String>
    val postSuccess: PublishRelay<Review>
    val changeSuccess: PublishRelay<Review>
    val deleteSuccess: PublishRelay<Unit>

    val commentMaxLength: Int
    val counterText: String
    val review: Review?

    fun dismiss()
    fun postReview()
    fun showReview(review: Review?)
    fun changeReview()
    fun deleteReview()
    fun setSiteHash(siteHash: String?)
}
