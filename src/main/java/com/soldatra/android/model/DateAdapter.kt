package com.soldatra.android.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.c.a.f_2

/**
 * Null maps to null both ways, and both directions share one pattern, so values round-trip.
 */
class DateAdapter {
    @ToJson
    fun toJson(date: f_2?): String? = date?.let { date.a(AppDateFormat.system) }

    @FromJson
    fun fromJson(date: String?): f_2? = date?.let { f_2.a(date, AppDateFormat.system) }
}
