/*
 * Describes a parent entry by id and id_hash, with a name, an optional short name and description,
 * and a default image.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class Parent(
    val id: Int,
    val id_hash: String,
    val name: String,
    val short_name: String?,
    val description: String?,
    val default_image: ImageSet
) : JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(Parent::class.java)
    }
}
