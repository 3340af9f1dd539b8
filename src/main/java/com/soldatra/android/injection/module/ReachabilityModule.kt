/*
 * Creates one ConnectivityMonitor that starts listening at once with a logging listener.
 * CacheControlInterceptor reads its online state on each request.
 */
package com.soldatra.android.injection.module

import android.content.Context
import com.soldatra.android.api.ConnectivityMonitor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ReachabilityModule {

  @Singleton
  @Provides
  fun provideReachability(context: Context): ConnectivityMonitor {
    return ConnectivityMonitor(context).apply { startListening(NetworkStatusListener()) }
  }
}
