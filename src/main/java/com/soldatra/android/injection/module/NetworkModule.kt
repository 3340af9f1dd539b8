/*
 * Assembles the HTTP stack: a 150 MiB disk cache, the cache-control interceptor, an OkHttpClient
 * that adds auth and user-agent headers, and Retrofit on top of that client. Requests pass through
 * the interceptors in the order they are added, then through OkHttp's own cache. Headers set by
 * earlier interceptors are therefore visible to later ones and to the cache. The same client goes
 * to ExploreWebViewClient and, through Retrofit, to every API service.
 */
package com.soldatra.android.injection.module

import android.content.Context
import android.os.Build
import com.soldatra.android.UWApp
import com.soldatra.android.auth.session.KeyValueStore
import com.soldatra.android.model.DateAdapter
import com.soldatra.android.network.Endpoints
import com.soldatra.android.api.ConnectivityMonitor
import com.soldatra.android.view.fragment.ExploreWebViewClient
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
class NetworkModule {

  /**
   * provideOkHttpClient receives this unqualified Interceptor binding as its cacheInterceptor
   * parameter.
   */
  @Provides
  @Singleton
  fun provideReachabilityInterceptor(reachability: ConnectivityMonitor): Interceptor = CacheControlInterceptor(reachability)

  /**
   * 150L * 1024L * 1024L = 157,286,400 bytes. The cache lives in a cache subfolder of the app
   * cache directory, which the system may clear.
   */
  @Provides
  @Singleton
  fun provideCache(context: Context): Cache = Cache(File(context.cacheDir, "cache"), 150L * 1024L * 1024L)

  @Provides
  @Singleton
  fun provideWebViewClient(client: OkHttpClient, dataStore: KeyValueStore, context: android.content.Context): ExploreWebViewClient = ExploreWebViewClient(client, dataStore, context)

  /**
   * Scalars is registered before Moshi, and Retrofit uses the first factory that accepts a type.
   * String and primitive bodies are therefore read as plain text, and everything else as JSON
   * through the Moshi instance that has DateAdapter.
   */
  @Provides
  @Singleton
  fun provideRetrofit(client: OkHttpClient): Retrofit {

    val builder = com.squareup.moshi.Moshi.Builder()
    builder.add(DateAdapter())
    val moshi = builder.build()

    return Retrofit.Builder()
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .addConverterFactory(ScalarsConverterFactory.create())
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .baseUrl(Endpoints.platformUrl)
      .client(client)
      .build()
  }

  @Provides
  @Singleton
  fun provideOkHttpClient(
    app: UWApp,
    cache: Cache,
    cacheInterceptor: Interceptor,
    dataStore: KeyValueStore
  ): OkHttpClient {

    // Sets the stored token (if any) and the user agent on every request
    val authHeader: (Interceptor.Chain) -> Response = { chain ->
      val original = chain.request()

      var token = dataStore.getString("token")?.trim() ?: ""

      if (token.isNotBlank()) {
        // For example, a stored " abc " becomes "Token abc". A missing or blank token leaves the
        // Authorization header set to an empty string rather than removed.
        token = "Token $token"
      }

      val request = original.newBuilder()
        .header("Authorization", token)
        .header("User-Agent", buildUserAgent())
        .build()

      chain.proceed(request)
    }

    // BASIC logs only the request and response lines, so header values such as the token are not
    // written out.
    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

    val instabugInterceptor = com.instabug.library.okhttplogger.InstabugOkhttpInterceptor()

    // Auth runs first, so logging and Instabug see the final headers. cacheInterceptor runs before
    // the Cache, which is why its FORCE_CACHE flag takes effect offline. Connect and read timeouts
    // are both 60 seconds.
    return OkHttpClient.Builder()
      .cache(cache)
      .addInterceptor(FunctionInterceptor(authHeader))
      .addInterceptor(cacheInterceptor)
      .addInterceptor(loggingInterceptor)
      .addInterceptor(instabugInterceptor)
      .connectTimeout(60, TimeUnit.SECONDS)
      .readTimeout(60, TimeUnit.SECONDS)
      .build()
  }

  /**
   * The string is rebuilt on every request. Only the Android release, for example 9, varies
   * between devices.
   */
  private fun buildUserAgent() =
    "exampleapp/1.0.17 (com.exampleapp.android; build:25; ${Build.VERSION.RELEASE})"
}
