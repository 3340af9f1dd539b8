/*
 * Wraps a nullable value; empty() gives a wrapper whose isNull is true.
 */
package com.soldatra.android.common

data class Optional<out T>(private val _value: T?) {

  val value: T?
    get() = _value

  val isNull: Boolean
    get() = _value == null

  companion object {
    fun <T> empty(): Optional<T> = Optional(null)
  }
}
