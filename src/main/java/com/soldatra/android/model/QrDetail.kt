/*
 * Parcelable JSON model pairing a QR hash with a site hash, both non-null strings.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class QrDetail(
    val qr_hash: String,
    val site_hash: String
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(QrDetail::class.java)
    }
}
