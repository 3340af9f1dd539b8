/*
 * Full info page with body, optional photos and LocalDateTime timestamps from the ThreeTen
 * backport.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.PaperParcelable

import org.threeten.bp.LocalDateTime

/**
 * id_hash, status and site are nullable, so callers must handle their absence.
 */
data class InfoPageDetails(
        val id: Int,
        val title: String,
        val body: String,
        val photos: List<Photo>?,
        val site_name: String,
        val created: LocalDateTime,
        val modified: LocalDateTime,
        val id_hash: String?,
        val status: Int?,
        val site: Int?
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(InfoPageDetails::class.java)
    }
}
