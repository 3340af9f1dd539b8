package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class MenuGroup(val id: Int,
                val name: String,
                val position: Int,
                val items: List<MenuItem>,
                val category: String,
                val category_id: Int,
                val site_id: Int) : JsonModel, b_2 {

    /**
     * CREATOR is built from MenuGroup's own class, so each model needs its own.
     */
    companion object {
        @JvmField val CREATOR = b_2.a_2(MenuGroup::class.java)
    }
}
