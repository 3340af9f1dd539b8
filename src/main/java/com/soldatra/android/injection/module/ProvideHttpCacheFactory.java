/*
 * Dagger factory that builds the OkHttp Cache: each get() resolves a Context and asks
 * NetworkModule.provideCache for a cache, so nothing is stored between calls.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.Cache;

public final class ProvideHttpCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  @Override
  public Cache get() {
    return provideHttpCache();
  }

  public ProvideHttpCacheFactory(NetworkModule module,
      Provider<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  public Cache provideHttpCache() {
    // The Context is fetched on every call; a null cache throws NullPointerException rather than
    // reaching the HTTP client.
    return Preconditions.checkNotNull(module.provideCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideHttpCacheFactory create(NetworkModule module,
      Provider<Context> context) {
    return new ProvideHttpCacheFactory(module, context);
  }
}
