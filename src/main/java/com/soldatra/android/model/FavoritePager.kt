package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.b_2

/**
 * results is non-null but may be empty; next, previous and count may each be null.
 */
data class FavoritePager(
        val next: String?,
        val previous: String?,
        val results: List<Favorite>,
        val count: Int?
): JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(FavoritePager::class.java)
    }
}
