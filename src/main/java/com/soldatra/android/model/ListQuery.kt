/*
 * Holds the search filters for a listing query and turns them into three forms: a string map of
 * request parameters, typed price and distance filter objects, and a JSON object of filter state
 * keyed by number. Distance and point are mutable, so a caller can change them on an existing
 * query before building parameters.
 */
package com.soldatra.android.model

import com.mapbox.mapboxsdk.geometry.LatLng
import org.json.JSONObject

data class ListQuery(val itemTypes: String = "",
                     val minPrice: Int? = null,
                     val maxPrice: Int? = null,
                     var distance: Int? = 300,
                     val rate: Int? = 1,
                     val search: String? = null,
                     var point: LatLng? = null) {
    /**
     * Category, country and city are always sent, while each nullable filter adds its key only
     * when set; the defaults of distance 300 and rate 1 give distance=300 and no average_rating.
     */
    fun params(): MutableMap<String, String> {
        val params = mutableMapOf(
                "category" to itemTypes,
                "country" to "AU",
                "city" to "adelaide"
        )
        distance?.let { params.put("distance", "$it") }
        minPrice?.let { params.put("min_price", "$it") }
        maxPrice?.let { params.put("max_price", "$it") }

        // A rating of 1 is not sent as a filter
        rate?.let { if (it > 1) params.put("average_rating", "$it") }
        search?.let { params.put("q", it) }
        point?.let {
            // Longitude comes before latitude, the same order queryValue uses below.
            params.put("point", "${it.longitude},${it.latitude}")
        }
        return params
    }

    fun priceFilter(): PriceFilter {
        // Which bounds are set picks the type: only max gives BELOW, only min gives ABOVE, both
        // give RANGE, and neither gives NO_FILTER.
        val type = when {
            minPrice == null
                    && maxPrice != null -> PriceFilterType.BELOW
            minPrice != null
                    && maxPrice == null -> PriceFilterType.ABOVE
            minPrice != null
                    && maxPrice != null -> PriceFilterType.RANGE
            else -> PriceFilterType.NO_FILTER
        }
        return PriceFilter(type, minPrice, maxPrice)
    }

    fun distanceFilter(): DistanceFilter? {
        distance?.let {
            return DistanceFilter.distance(this.distance!!)
        }
        return null
    }

    // Filter state as JSON, keyed by filter number
    fun filtersValue(): JSONObject {
        val obj = JSONObject()
        // Category flags are written only when a category is set, and each is true only for its
        // matching code.
        if (itemTypes != "") {
            obj.put("1", itemTypes == "F&B")
            obj.put("2", itemTypes == "RET")
            obj.put("3", itemTypes == "AOE")
            obj.put("7", itemTypes == "TOUR")
            obj.put("8", itemTypes == "EVENT")
            obj.put("9", itemTypes == "ACCOMM")
        }
        // A missing bound becomes empty, so a minimum of 10 with no maximum gives "10-".
        val price = "${minPrice ?: ""}-${maxPrice ?: ""}"
        obj.put("4", price)
        obj.put("5", rate ?: 1)
        obj.put("6", distance?.let { "${it}m" } ?: "")
        return obj
    }
}


fun LatLng.queryValue(): String = "$longitude,$latitude"
