/*
 * Holds a favorite's numeric id, its id_hash and its name, and is parcelable through a
 * PaperParcelable CREATOR.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class Favorite(val id: Int,
                    val id_hash: String,
                    val name: String) : JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(Favorite::class.java)
    }
}
