/*
 * Holds one menu entry: display text that can be changed in place, source-named text, a price kept
 * as a string beside its currency, and a starting-at flag.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class MenuItem(
    val id: Int,
    var name: String?,
    val image: ImageSet,
    var description: String?,
    val price: String,
    val currency: String,
    val course: String?,
    val productlist_id: Int,
    val src_name: String?,
    val src_description: String?,
    val price_starting_at: Boolean
) : JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(MenuItem::class.java)
    }
}
