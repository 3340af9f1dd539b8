/*
 * Lists the two kinds of distance filter that DistanceFilter.title tells apart.
 */
package com.soldatra.android.model

enum class DistanceFilterType {
    NO_FILTER,
    DISTANCE,
}
