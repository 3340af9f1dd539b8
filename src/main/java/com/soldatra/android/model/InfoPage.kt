package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

import app.parcel.b_2

/**
 * Holds only id and title; InfoPageDetails carries the body, photos and timestamps.
 */
data class InfoPage (
        val id: Int,
        val title: String
): JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(InfoPage::class.java)
    }
}
