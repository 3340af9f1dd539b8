/*
 * Immutable value pairing an integer code with a string payload, usable as a JSON model and
 * parcelable.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class PasswordUpdate(
    val code: Int,
    val data: String
): JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(PasswordUpdate::class.java)
    }
}
