package com.soldatra.android.model

import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

object AppDateFormat {

    /**
     * The !! throws when the object is first used if the factory returns null.
     */
    val system: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)!!

    /**
     * Use this formatter when presenting a date string in UI to user
     */
    val reviewDisplay: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)!!

}
