package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2
import org.threeten.bp.LocalDateTime

/**
 * image, expiry_date and url may be null. id and title are required.
 */
data class Coupon(val id: Int,
                  val title: String,
                  val image: ImageSet?,
                  val expiry_date: LocalDateTime?,
                  val url: String?) : JsonModel, b_2 {
    companion object {
        @JvmField
        val CREATOR = b_2.a_2(Coupon::class.java)
    }
}
