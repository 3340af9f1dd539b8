/*
 * Kinds of price filter; each one matches a PriceFilter factory and a title label.
 */
package com.soldatra.android.model

enum class PriceFilterType {
    NO_FILTER,
    BELOW,
    RANGE,
    ABOVE
}
