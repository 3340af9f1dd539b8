/*
 * Holds one review, with its comment, integer rating, optional user and creation time, as a
 * parcelable JsonModel.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable
import org.threeten.bp.LocalDateTime

/**
 * Review of a resource.
 */
data class Review(
    val id: Int,

    val comment: String,

    val rating: Int,

    val user: User?,

    val created: LocalDateTime
) : JsonModel, PaperParcelable {
    companion object {
        /**
         * JvmField makes CREATOR the static field that Parcelable lookup expects.
         */
        @JvmField
        val CREATOR = PaperParcelable.Creator(Review::class.java)
    }
}
