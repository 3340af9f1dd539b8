// Part of the map stand-in (see com.soldatra.android.standin.PlainMapView): the Mapbox marker with the tag the app's map code reads (Mapbox's Marker has none).
package com.mapbox.mapboxsdk.annotations

/**
 * A Mapbox Marker that also carries the object it stands for (Explore puts the pin's SiteView here).
 */
class MarkerMapbox(options: MarkerOptions, val tag: Any?) : Marker(options)
