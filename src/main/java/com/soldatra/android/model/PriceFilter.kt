/*
 * Describes a price filter as a kind plus optional bounds. The companion factories fill only the
 * bounds that each kind uses, and title maps the kind to a display label.
 */
package com.soldatra.android.model

import android.content.Context
import com.soldatra.android.R

data class PriceFilter (
    val type: PriceFilterType,
    val min: Int?,
    val max: Int?
) {
    /**
     * Unused bounds are left null, e.g. below(50) gives min = null and max = 50; the constructor
     * itself does not enforce this pairing.
     */
    companion object {
        fun below(max: Int): PriceFilter = PriceFilter(
            type = PriceFilterType.BELOW,
            min = null,
            max = max
        )

        fun range(min: Int, max: Int): PriceFilter = PriceFilter(
            type = PriceFilterType.RANGE,
            min = min,
            max = max
        )

        fun above(min: Int): PriceFilter = PriceFilter(
            type = PriceFilterType.ABOVE,
            min = min,
            max = null
        )

        fun noFilter(): PriceFilter = PriceFilter(
            type = PriceFilterType.NO_FILTER,
            min = null,
            max = null
        )
    }

    /**
     * Only NO_FILTER reads a string resource; the other kinds give one to three dollar signs and
     * ignore min and max.
     */
    fun title(context: Context): String {
        return when (type) {
            PriceFilterType.NO_FILTER -> context.getString(R.string.filter_nolimit)
            PriceFilterType.BELOW -> "\$"
            PriceFilterType.RANGE -> "\$\$"
            PriceFilterType.ABOVE -> "\$\$\$"
        }
    }
}
