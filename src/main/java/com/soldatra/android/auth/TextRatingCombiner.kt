/*
 * A singleton, so every combine shares one instance. For example, "Nice" and 4 give Pair("Nice",
 * 4).
 */
package com.soldatra.android.auth

import io.reactivex.functions.BiFunction

/**
 * Pairs the text and rating, in that order, as postReview and postReviewById take them.
 */
object TextRatingCombiner : BiFunction<String, Int, Pair<String, Int>> {
    override fun apply(t1: String, t2: Int): Pair<String, Int> {
        return Pair(t1, t2)
    }
}
