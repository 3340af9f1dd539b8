package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * id, id_hash and name are all non-null and have no defaults.
 */
data class Favorite(val id: Int,
                    val id_hash: String,
                    val name: String) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(Favorite::class.java)
    }
}
