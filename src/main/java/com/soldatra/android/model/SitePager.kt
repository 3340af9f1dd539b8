/*
 * Holds a list of Site results alongside two counts and nullable next and previous strings.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class SitePager(
    val total_limit: Int,
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<Site>
    ) : JsonModel, PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(SitePager::class.java)
    }
}
