package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.b_2

/**
 * lang may be null; infoPageId and siteHash are always required.
 */
data class InfoPageParameters(
        val infoPageId: Int,
        val siteHash: String,
        val lang: String?
): JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(InfoPageParameters::class.java)
    }
}
