package com.soldatra.android.view.fragment

import android.location.Location
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Converts an Android [Location] to a Mapbox [LatLng].
 */
internal fun Location.toLatLng(): LatLng {
    // Only latitude and longitude are copied. Altitude, accuracy and bearing are dropped.
    return LatLng(this.latitude, this.longitude)
}
