/*
 * Holds three strings, one per image size: thumbnail, normal and hd, none of which may be null.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.PaperParcelable

data class ImageSet(
        val thumbnail: String,
        val hd: String,
        val normal: String
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(ImageSet::class.java)
    }
}
