/*
 * Supplies an ExploreWebViewClient by passing an OkHttpClient, a KeyValueStore and a Context to
 * NetworkModule.provideWebViewClient. get() forwards to provideWebViewClient, which queries all
 * three providers on each call. A failure in any one of them stops the build before the module
 * runs. The static proxy makes the same module call with the same null check, using
 * caller-supplied values.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.session.KeyValueStore;
import com.soldatra.android.view.fragment.ExploreWebViewClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds an ExploreWebViewClient through NetworkModule.provideWebViewClient from an OkHttpClient, a
 * KeyValueStore and a Context.
 */
public final class ProvideWebViewClientFactory implements Factory<ExploreWebViewClient> {
  private NetworkModule module;

  private Provider<OkHttpClient> clientProvider;

  /**
   * Yields the KeyValueStore passed as the module's second argument; ProvideAppSettingsFactory and
   * ProvideUserDataStoreFactory also produce that type.
   */
  private Provider<KeyValueStore> localDataSourceProvider;

  private Provider<Context> contextProvider;

  @Override
  public ExploreWebViewClient get() {
    return provideWebViewClient();
  }

  public ExploreWebViewClient provideWebViewClient() {
    // Providers resolve in argument order: client, then store, then context. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideWebViewClient(clientProvider.get(), localDataSourceProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form with all three dependencies supplied by the caller.
   */
  public static ExploreWebViewClient proxyProvideWebViewClient(NetworkModule instance, OkHttpClient client,
      KeyValueStore localDataSource, Context context) {
    return Preconditions.checkNotNull(instance.provideWebViewClient(client, localDataSource, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
