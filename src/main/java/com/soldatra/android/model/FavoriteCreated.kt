package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.PaperParcelable

/**
 * created and modified stay plain strings here, while InfoPageDetails types its timestamps as LocalDateTime.
 */
data class FavoriteCreated(
        val id: Int,
        val site: String,
        val consumer: Int,
        val created: String,
        val modified: String
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(FavoriteCreated::class.java)
    }
}
