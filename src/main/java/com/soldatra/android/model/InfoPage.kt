/*
 * A minimal page entry with only id and title, unlike InfoPageDetails, which adds body, photos and
 * timestamps.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.PaperParcelable

data class InfoPage (
        val id: Int,
        val title: String
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(InfoPage::class.java)
    }
}
