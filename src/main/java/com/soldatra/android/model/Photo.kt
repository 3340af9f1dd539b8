/*
 * Parcelable JSON model for one photo: an integer id, its ImageSet source and a caption that may
 * be null.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class Photo(
    val id: Int,
    val src: ImageSet,
    val caption: String?
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(Photo::class.java)
    }
}
