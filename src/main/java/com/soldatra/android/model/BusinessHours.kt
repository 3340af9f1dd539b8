/*
 * Stores opening hours for each weekday as lists of time pairs, and turns a day index into display
 * strings by joining each pair. A day that is null gives an empty list, and CREATOR makes the
 * class parcelable.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class BusinessHours(val monday: List<List<String>>?,
                         val tuesday: List<List<String>>?,
                         val wednesday: List<List<String>>?,
                         val thursday: List<List<String>>?,
                         val friday: List<List<String>>?,
                         val saturday: List<List<String>>?,
                         val sunday: List<List<String>>?) : JsonModel, PaperParcelable {

    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(BusinessHours::class.java)
    }

    /**
     * Maps 0 to monday through 6 to sunday, so the week starts on Monday; any other index, such as
     * 7 or -1, gives an empty list.
     */
    fun openHour(day: Int): List<String> = when (day) {
        0 -> convert2dArrayToOpenHour(monday)
        1 -> convert2dArrayToOpenHour(tuesday)
        2 -> convert2dArrayToOpenHour(wednesday)
        3 -> convert2dArrayToOpenHour(thursday)
        4 -> convert2dArrayToOpenHour(friday)
        5 -> convert2dArrayToOpenHour(saturday)
        6 -> convert2dArrayToOpenHour(sunday)
        else -> listOf()
    }

    /**
     * Convert openning hour from an 2-d string array structure
     * e.g. [["09:00", "12:00"], ["13:00", "18:00"]]
     * to a list of strings
     * e.g. ["09:00 - 12:00", "13:00 - 18:00"]
     */
    fun convert2dArrayToOpenHour(hours: List<List<String>>?,
                                 joiningString: String = " - "): List<String> =
            hours?.map {
                // Only the first two entries of each inner list are used, and an inner list
                // shorter than two throws IndexOutOfBoundsException.
                listOf(it[0], it[1]).joinToString(joiningString)
            } ?: emptyList()

}
