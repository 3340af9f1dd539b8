/*
 * Adapts a lambda to OkHttp's Interceptor. The lambda must call chain.proceed itself for the
 * request to continue.
 */
package com.soldatra.android.injection.module

import okhttp3.Interceptor
import okhttp3.Response

internal class FunctionInterceptor(private val callback: (Interceptor.Chain) -> Response) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response = callback(chain)

}
