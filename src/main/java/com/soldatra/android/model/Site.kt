package com.soldatra.android.model

import com.mapbox.mapboxsdk.geometry.LatLng
import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

/**
 * A site model.
 *
 * @property id site id
 * @property id_hash site hash id
 * @property name name
 * @property email email
 * @property website website
 * @property category category
 * @property phone phone
 * @property country country
 * @property city city
 * @property longitude longitude
 * @property latitude latitude
 * @property address address
 * @property description description
 * @property average_price average price
 * @property verified verified
 * @property distance distance
 * @property payment_methods available payment methods
 * @property business_hours business operating hours
 * @property default_image default image data
 * @property menus menu
 * @property products products
 * @property photos photos
 * @property coupons available coupons
 * @property info_pages info pages
 * @property parent parent site
 * @property short_name short name
 */
data class Site(
        val id: Int,
        val id_hash: String,
        val name: String,
        val email: String? = null,
        val website: String? = null,
        val category: String? = null,
        val phone: String? = null,
        val otherBusinessType: String? = null,
        val country: String? = null,
        val city: String? = null,
        val longitude: Float? = null,
        val latitude: Float? = null,
        val address: String? = null,
        val description: String? = null,
        var average_price: String? = null,
        val average_rating: Int? = null,
        val verified: Boolean? = null,
        val distance: String? = null,
        val payment_methods: PaymentMethods? = null,
        val business_hours: BusinessHours? = null,
        val default_image: ImageSet? = null,
        val menus: List<MenuGroup>? = null,
        val products: List<MenuGroup>? = null,
        val photos: List<Photo>? = null,
        val coupons: List<Coupon>? = null,
        val info_pages: List<InfoPage>? = null,
        val parent : Parent? = null,
        val children : List<Parent> = emptyList(),
        val short_name: String? = null,
        val review_count: Int? = null
) : JsonModel, PaperParcelable {

    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(Site::class.java)
    }

    /**
     * Recomputed on every read. A Float widened to Double keeps its float rounding, so 1.1f
     * becomes 1.100000023841858.
     */
    val latLng: LatLng
        get() {
            // Both bounds are inclusive. NaN fails every comparison, so it falls back like a
            // missing value; latitude 91 or a null longitude also gives (0, 0).
            return if (latitude != null && longitude != null && latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180) {
                LatLng(latitude.toDouble(), longitude.toDouble())
            } else {
                // Missing or out-of-range coordinates fall back to (0, 0)
                LatLng(0.0, 0.0)
            }
        }
}
