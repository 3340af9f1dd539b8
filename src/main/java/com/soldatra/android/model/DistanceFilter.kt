/*
 * Pairs a filter type with a distance and builds its label: NO_FILTER shows a string resource,
 * while DISTANCE shows the number with an m suffix, so 500 gives 500m.
 */
package com.soldatra.android.model

import android.content.Context
import com.soldatra.android.R

data class DistanceFilter(val type: DistanceFilterType,
                          val distance: Int) {
    companion object {
        fun distance(distance: Int) = DistanceFilter(
                DistanceFilterType.DISTANCE,
                distance
        )
    }

    fun title(context: Context): String = when (type) {
        DistanceFilterType.NO_FILTER -> context.getString(R.string.filter_default)
        DistanceFilterType.DISTANCE -> "${distance}m"
    }
}
