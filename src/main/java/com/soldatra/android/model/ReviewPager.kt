package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * Paging object for Review resources
 */
data class ReviewPager(
    val next: String?,

    val previous: String?,

    val results: List<Review>,

    val count: Int?
) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(ReviewPager::class.java)
    }
}
