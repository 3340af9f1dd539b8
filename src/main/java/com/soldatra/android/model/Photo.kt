package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class Photo(
    val id: Int,
    val src: ImageSet,
    val caption: String?
): JsonModel, b_2 {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the class.
         */
        @JvmField
        val CREATOR = b_2.a_2(Photo::class.java)
    }
}
