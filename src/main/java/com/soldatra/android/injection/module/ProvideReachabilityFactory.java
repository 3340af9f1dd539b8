/*
 * Supplies a ConnectivityMonitor by handing a Context from contextProvider to
 * ReachabilityModule.provideReachability. Construction and create only store the module and
 * provider. Every get() runs the module method again and rejects a null monitor, so sharing one
 * monitor is up to the module.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.api.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ConnectivityMonitor built by ReachabilityModule.provideReachability from a Context;
 * ProvideInterceptorFactory consumes this type.
 */
public final class ProvideReachabilityFactory implements Factory<ConnectivityMonitor> {
  private final ReachabilityModule module;

  /**
   * Final and set once in the constructor; read on each provideReachability call.
   */
  private final Provider<Context> contextProvider;

  @Override
  public ConnectivityMonitor get() {
    return provideReachability();
  }

  public ProvideReachabilityFactory(ReachabilityModule module,
      Provider<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  public ConnectivityMonitor provideReachability() {
    // A null monitor throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideReachability(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the arguments only; the Context is first resolved in get().
   */
  public static ProvideReachabilityFactory create(ReachabilityModule module,
      Provider<Context> context) {
    return new ProvideReachabilityFactory(module, context);
  }
}
