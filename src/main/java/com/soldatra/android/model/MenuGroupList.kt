/*
 * Wraps a nullable list of MenuGroup results, parcelled through its PaperParcelable CREATOR.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class MenuGroupList(val results: List<MenuGroup>?) : JsonModel, PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(MenuGroupList::class.java)
    }
}
