/*
 * Wraps any value in DataLoadState.loaded for the delete request's result.
 */
package com.soldatra.android.auth

import com.soldatra.android.injection.module.DataLoadState
import io.reactivex.functions.Function

object ObjectToStateMapper : Function<Any, DataLoadState<Any>> {
    override fun apply(it: Any) = DataLoadState.loaded(it)
}
