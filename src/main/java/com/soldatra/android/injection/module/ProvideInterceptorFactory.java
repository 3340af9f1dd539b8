package com.soldatra.android.injection.module;

import com.soldatra.android.api.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the okhttp3.t made by NetworkModule.provideReachabilityInterceptor from a
 * ConnectivityMonitor.
 */
public final class ProvideInterceptorFactory implements Factory<okhttp3.t> {
  private final NetworkModule module;

  private final Provider<ConnectivityMonitor> credentialStoreProvider;

  @Override
  public okhttp3.t get() {
    return provideInterceptor();
  }

  public ProvideInterceptorFactory(NetworkModule module,
      Provider<ConnectivityMonitor> credentialStore) {
    this.module = module;
    this.credentialStoreProvider = credentialStore;
  }

  public okhttp3.t provideInterceptor() {
    // The ConnectivityMonitor provider is resolved on each get(); a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideReachabilityInterceptor(credentialStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the arguments; nothing is built here.
   */
  public static ProvideInterceptorFactory create(NetworkModule module,
      Provider<ConnectivityMonitor> credentialStore) {
    return new ProvideInterceptorFactory(module, credentialStore);
  }
}
