/*
 * Wraps a Kotlin lambda as an RxJava Function that calls it on each value.
 */
package com.soldatra.android.view.activity

class ReactiveFunctionAdapter(private val function: (Any?) -> Any?) : io.reactivex.functions.Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = function(t)

}
