/*
 * Describes a coupon with an id, a title and an optional image, expiry date and URL; the expiry is
 * a LocalDateTime rather than a raw string.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable
import org.threeten.bp.LocalDateTime

data class Coupon(val id: Int,
                  val title: String,
                  val image: ImageSet?,
                  val expiry_date: LocalDateTime?,
                  val url: String?) : JsonModel, PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(Coupon::class.java)
    }
}
