package com.soldatra.android.auth

import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.model.MeReview

/**
 * Exposes reviews and loading flags as reactive streams rather than plain values.
 */
interface ReviewsView : DisposableHolder {
    fun getReviews(): io.reactivex.ab<List<MeReview>>
    fun getLoadingState(): com.jakewharton.c.b_2<Boolean>

    fun refresh()
}
