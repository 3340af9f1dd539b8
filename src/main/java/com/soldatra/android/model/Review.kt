package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2
import org.c.a.f_2

/**
 * Review of a resource.
 */
data class Review(
    val id: Int,

    val comment: String,

    val rating: Int,

    val user: User?,

    val created: f_2
) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(Review::class.java)
    }
}
