/*
 * Factory for a property delegate that runs hooks around every assignment, plus an email format
 * check.
 */
package com.soldatra.android.common

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

private val EMAIL_PATTERN = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"

fun <T> observable(initialValue: T, willSet: () -> Unit = {}, didSet: () -> Unit = {}) =
        object : ObservableProperty<T>(initialValue) {
            override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean {
                willSet()
                // Returning true always accepts the new value, and willSet runs even when the new
                // value equals the old one.
                return true
            }

            override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
                didSet()
            }
        }

/**
 * matches requires the whole string to fit the pattern.
 */
fun String.isValidEmail(): Boolean = Regex(EMAIL_PATTERN).matches(this) && isNotEmpty()
