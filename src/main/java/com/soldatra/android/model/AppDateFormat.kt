package com.soldatra.android.model

import org.c.a.b.b_2
import java.util.Locale

object AppDateFormat {

    /**
     * The !! throws when the object is first used if the factory returns null.
     */
    val system: b_2 = b_2.a("yyyy-MM-dd HH:mm:ss", Locale.US)!!

    /**
     * Use this formatter when presenting a date string in UI to user
     */
    val reviewDisplay: b_2 = b_2.a("yyyy-MM-dd", Locale.US)!!

}
