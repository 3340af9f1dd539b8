/*
 * Holds one page of MeReview results, with nullable next and previous links and an optional total
 * count, parcelled through its CREATOR.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class MeReviewPager(val next: String?,
                    val previous: String?,
                    val results: List<MeReview>,
                    val count: Int?) : JsonModel, PaperParcelable {

    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(MeReviewPager::class.java)
    }
}
