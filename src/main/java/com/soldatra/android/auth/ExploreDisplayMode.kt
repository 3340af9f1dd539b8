/*
 * Declares two modes; MAP is declared first, so its ordinal is 0.
 */
package com.soldatra.android.auth

/**
 * Which of the two presentations, map or list, is shown.
 */
enum class ExploreDisplayMode {
    MAP, LIST
}
