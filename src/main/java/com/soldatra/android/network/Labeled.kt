/*
 * Screens such as ExploreFragment and BusinessDetailFragment implement it with a fixed label.
 */
package com.soldatra.android.network

/**
 * A screen or part that analytics names by its label.
 */
interface Labeled {
  val label: String
}
