/*
 * Describes an iOS app version: its version string, whether it is required, and its download URI,
 * all non-null.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.PaperParcelable

data class IosVersion(
        val version: String,
        val required: Boolean,
        val download_uri: String
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(IosVersion::class.java)
    }
}
