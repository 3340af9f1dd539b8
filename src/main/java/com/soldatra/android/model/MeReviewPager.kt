package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * next, previous and count may be null; results may not.
 */
data class MeReviewPager(val next: String?,
                    val previous: String?,
                    val results: List<MeReview>,
                    val count: Int?) : JsonModel, b_2 {

    companion object {
        @JvmField val CREATOR = b_2.a_2(MeReviewPager::class.java)
    }
}
