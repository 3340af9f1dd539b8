/*
 * Holds one review with its site, comment, rating, optional user and creation time, and is
 * parcelled through the CREATOR that PaperParcelable builds.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable
import org.threeten.bp.LocalDateTime

data class MeReview(val id: Int,
                    val site: Site,
                    val comment: String,
                    val rating: Int,
                    val user: User?,
                    val created: LocalDateTime) : JsonModel, PaperParcelable {

    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(MeReview::class.java)
    }
}
