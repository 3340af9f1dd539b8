package com.soldatra.android.injection.module;

import com.soldatra.android.UWApp;
import com.soldatra.android.auth.session.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient through NetworkModule.provideOkHttpClient from the app, a Cache, an
 * Interceptor and a KeyValueStore.
 */
public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<UWApp> applicationProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<KeyValueStore> localDataSourceProvider;

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public ProvideOkHttpClientFactory(NetworkModule module, Provider<UWApp> application,
      Provider<Cache> cache, Provider<Interceptor> interceptor,
      Provider<KeyValueStore> localDataSource) {
    this.module = module;
    this.applicationProvider = application;
    this.cacheProvider = cache;
    this.interceptorProvider = interceptor;
    this.localDataSourceProvider = localDataSource;
  }

  public OkHttpClient provideOkHttpClient() {
    // Each get() resolves all four providers in the order application, cache, Interceptor, store,
    // then calls the module again; a null client throws NullPointerException.
    return Preconditions.checkNotNull(module.provideOkHttpClient(applicationProvider.get(), cacheProvider.get(), interceptorProvider.get(), localDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order must match the constructor; each provider has a distinct type argument, so
   * swapping two arguments fails to compile.
   */
  public static ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<UWApp> application, Provider<Cache> cache,
      Provider<Interceptor> interceptor, Provider<KeyValueStore> localDataSource) {
    return new ProvideOkHttpClientFactory(module, application, cache, interceptor, localDataSource);
  }
}
