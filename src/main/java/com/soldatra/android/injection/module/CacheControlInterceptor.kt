package com.soldatra.android.injection.module

import com.soldatra.android.api.ConnectivityMonitor
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

// Online: successful responses are cacheable for an hour unless the request asked for no-cache.
// Offline: requests are served from the cache, accepting entries up to four weeks stale.
internal class CacheControlInterceptor(private val reachability: ConnectivityMonitor) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {

    var request = chain.request()!!

    // FORCE_CACHE makes OkHttp answer from the cache only; with no usable entry it returns a 504
    // instead of hitting the network.
    if (!reachability.isOnline) {
      request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
    }

    val response = chain.proceed(request)

    val requestCacheControl = request.headers().toMultimap()["Cache-Control"]
    val responseCacheControl: String?

    if (reachability.isOnline) {
      // Only 2xx and 3xx responses are rewritten while online; errors pass through unchanged.
      if (response.code() in 200..399 && (requestCacheControl == null || !requestCacheControl.contains("no-cache"))) {
        responseCacheControl = "public, max-age=3600"
        return response.newBuilder()
          .removeHeader("Pragma")
          .header("Cache-Control", responseCacheControl)
          .build()
      }
    } else {
      // 2,419,200 s = 60 * 60 * 24 * 28, four weeks. This applies to every offline response,
      // whatever its status.
      responseCacheControl = "public, only-if-cached, max-stale=2419200"
      return response
        .newBuilder()
        .removeHeader("Pragma")
        .header("Cache-Control", responseCacheControl)
        .build()
    }

    // Reached online for error statuses and for requests that asked for no-cache.
    return response
  }
}
