package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.b_2

/**
 * created and modified stay plain strings here, while InfoPageDetails types its timestamps as LocalDateTime.
 */
data class FavoriteCreated(
        val id: Int,
        val site: String,
        val consumer: Int,
        val created: String,
        val modified: String
): JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(FavoriteCreated::class.java)
    }
}
