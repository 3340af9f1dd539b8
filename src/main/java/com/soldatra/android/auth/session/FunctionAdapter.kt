/*
 * Wraps a Kotlin lambda as an RxJava Function, passing each apply argument through unchanged.
 */
package com.soldatra.android.auth.session

import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return function(t)
    }
}
