package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.b_2

data class ImageSet(
        val thumbnail: String,
        val hd: String,
        val normal: String
): JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(ImageSet::class.java)
    }
}
