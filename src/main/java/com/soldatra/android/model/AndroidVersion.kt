package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class AndroidVersion(val version: String,
                          val required: Boolean,
                          val download_uri: String) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(AndroidVersion::class.java)
    }
}
