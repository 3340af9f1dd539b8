package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * id_hash, name and default_image are required; short_name and description may be null.
 */
data class Parent(
    val id: Int,
    val id_hash: String,
    val name: String,
    val short_name: String?,
    val description: String?,
    val default_image: ImageSet
) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(Parent::class.java)
    }
}
