package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

/**
 * A site ask model.
 *
 * @property id_hash site hash id
 * @property name name
 * @property address address
 * @property default_image default image data
 */
data class SiteAsk(
        var id_hash: String? = null,
        var name: String? = null,
        var address: String? = null,
        var default_image: ImageSet? = null
) : JsonModel, PaperParcelable {

    /**
     * Every field is nullable and mutable, so an empty SiteAsk() is valid.
     */
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(SiteAsk::class.java)
    }
}
