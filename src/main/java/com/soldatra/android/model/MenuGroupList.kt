package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

/**
 * results may be null, which differs from an empty list.
 */
data class MenuGroupList(val results: List<MenuGroup>?) : JsonModel, b_2 {
    companion object {
        @JvmField val CREATOR = b_2.a_2(MenuGroupList::class.java)
    }
}
