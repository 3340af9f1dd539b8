package com.soldatra.android.model

/**
 * Codes are uppercase; fnb holds "&", which needs escaping in URLs or XML.
 */
object SiteCategory {
    /** Accommodation */
    const val accomm = "ACCOMM"

    const val aoe = "AOE"

    /** Events */
    const val events = "EVENT"

    /** Food and beverage */
    const val fnb = "F&B"

    /** Retail */
    const val ret = "RET"

    /** Tours */
    const val tours = "TOUR"
}
