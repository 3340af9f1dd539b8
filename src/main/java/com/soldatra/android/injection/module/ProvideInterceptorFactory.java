/*
 * Dagger factory that brings connectivity state into the HTTP stack: get() fetches a
 * ConnectivityMonitor and has NetworkModule build an okhttp3 Interceptor from it, calling the
 * module again each time.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.api.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;

/**
 * Supplies the Interceptor made by NetworkModule.provideReachabilityInterceptor from a
 * ConnectivityMonitor.
 */
public final class ProvideInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  /**
   * Source of the ConnectivityMonitor; it is resolved on every get(), not once at construction.
   */
  private final Provider<ConnectivityMonitor> reachabilityProvider;

  @Override
  public Interceptor get() {
    return provideInterceptor();
  }

  public ProvideInterceptorFactory(NetworkModule module,
      Provider<ConnectivityMonitor> reachability) {
    this.module = module;
    this.reachabilityProvider = reachability;
  }

  public Interceptor provideInterceptor() {
    // A null interceptor from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideReachabilityInterceptor(reachabilityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideInterceptorFactory create(NetworkModule module,
      Provider<ConnectivityMonitor> reachability) {
    return new ProvideInterceptorFactory(module, reachability);
  }
}
