package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class SitePager(
    val total_limit: Int,
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<Site>
    ) : JsonModel, b_2 {
    companion object {
        @JvmField val CREATOR = b_2.a_2(SitePager::class.java)
    }
}
