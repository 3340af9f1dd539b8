/*
 * Holds a named menu group with its position, its MenuItem list and the ids of its category and
 * site, parcelled through PaperParcelable's CREATOR.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class MenuGroup(val id: Int,
                val name: String,
                val position: Int,
                val items: List<MenuItem>,
                val category: String,
                val category_id: Int,
                val site_id: Int) : JsonModel, PaperParcelable {

    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(MenuGroup::class.java)
    }
}
