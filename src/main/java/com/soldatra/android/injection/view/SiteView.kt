/*
 * Describes the display-ready values the map and list screens read from a single Site: its text,
 * rating, price, coupon, colour and icon.
 */
package com.soldatra.android.injection.view

import android.location.Location
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.soldatra.android.model.Site

interface SiteView {

    val site: Site

    fun getMapIcon(iconFactory: IconFactory): Icon

    /**
     * A null location is allowed, and the returned text is already formatted for display.
     */
    fun getDistanceText(lastKnownLocation: Location?): String

    val name: String
    val address: String
    val imageUrl: String
    val averageRating: Int
    val hasCoupons: Boolean
    val couponTitle: String
    val couponExpiry: String
    val isPhoneEmpty: Boolean
    val isFree: Boolean
    val hasNoRating: Boolean
    val ratingGravity: Int

    /**
     * Returns the average price as a float, or -1 when the site has none.
     */
    val averagePrice: Float
    val priceLevel: Int
    /**
     * Returns a colour resource ID, not a resolved colour.
     */
    val categoryColor: Int

    val isVerified: Boolean
    val latLng: LatLng
}
