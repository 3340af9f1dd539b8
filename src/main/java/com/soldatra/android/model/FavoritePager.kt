/*
 * One page of Favorite results with nullable neighbour-page links and an optional total count.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.PaperParcelable

data class FavoritePager(
        val next: String?,
        val previous: String?,
        val results: List<Favorite>,
        val count: Int?
): JsonModel, PaperParcelable {
    companion object {
        /**
         * Compiled as a static field, as Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = PaperParcelable.Creator(FavoritePager::class.java)
    }
}
