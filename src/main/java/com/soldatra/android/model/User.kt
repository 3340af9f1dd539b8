/*
 * Immutable user record in which every field is non-null, including a nested ImageSet avatar.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class User(
    val user: Int,
    val display_name: String,
    val email: String,
    val avatar: ImageSet,
    val is_wechat: Boolean
) : JsonModel, PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(User::class.java)
    }
}
