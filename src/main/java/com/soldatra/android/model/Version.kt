package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class Version(
    val android: AndroidVersion,
    val ios: IosVersion): JsonModel, b_2 {
    companion object {
        /**
         * Each model passes its own class, so CREATOR matches this type.
         */
        @JvmField val CREATOR = b_2.a_2(Version::class.java)
    }
}
