/*
 * A stateless singleton that maps a Review returned after posting to DataLoadState.loaded,
 * reusable across every subscription.
 */
package com.soldatra.android.auth

import com.soldatra.android.injection.module.DataLoadState
import com.soldatra.android.model.Review
import io.reactivex.functions.Function

/**
 * Wraps a posted review in a loaded state; failures are mapped separately by onErrorReturn.
 */
object PostedReviewToStateMapper : Function<Review, DataLoadState<Review>> {
    override fun apply(review: Review) = DataLoadState.loaded(review)
}
