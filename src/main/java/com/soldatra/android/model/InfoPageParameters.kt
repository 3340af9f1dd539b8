/*
 * Bundles an info page id, a non-null site hash and a nullable language into one parcelable value.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.PaperParcelable

data class InfoPageParameters(
        val infoPageId: Int,
        val siteHash: String,
        val lang: String?
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(InfoPageParameters::class.java)
    }
}
