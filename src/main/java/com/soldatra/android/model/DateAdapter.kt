/*
 * Converts LocalDateTime to and from text in the AppDateFormat.system pattern for Moshi, and
 * passes null through unchanged in both directions.
 */
package com.soldatra.android.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime

class DateAdapter {
    @ToJson
    fun toJson(date: LocalDateTime?): String? = date?.let { date.format(AppDateFormat.system) }

    @FromJson
    fun fromJson(date: String?): LocalDateTime? = date?.let { LocalDateTime.parse(date, AppDateFormat.system) }
}
