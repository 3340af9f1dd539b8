/*
 * Holds one page of reviews, with nullable next and previous page references and an optional total
 * count.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

/**
 * Paging object for Review resources
 */
data class ReviewPager(
    val next: String?,

    val previous: String?,

    val results: List<Review>,

    val count: Int?
) : JsonModel, PaperParcelable {
    companion object {
        /**
         * JvmField makes CREATOR a real static field for Parcel reading.
         */
        @JvmField
        val CREATOR = PaperParcelable.Creator(ReviewPager::class.java)
    }
}
