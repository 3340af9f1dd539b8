package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.session.KeyValueStore;
import com.soldatra.android.view.fragment.ExploreWebViewClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds an ExploreWebViewClient through NetworkModule.provideDataClient from an OkHttpClient, a
 * KeyValueStore and a Context.
 */
public final class ProvideHomeFragmentFactory implements Factory<ExploreWebViewClient> {
  private NetworkModule module;

  private Provider<OkHttpClient> clientProvider;

  private Provider<KeyValueStore> localDataSourceProvider;

  private Provider<Context> contextProvider;

  public ProvideHomeFragmentFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<KeyValueStore> localDataSourceProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExploreWebViewClient get() {
    return provideHomeFragment();
  }

  public ExploreWebViewClient provideHomeFragment() {
    // Providers resolve in argument order: client, then store, then context. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDataClient(clientProvider.get(), localDataSourceProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form with all three dependencies supplied by the caller.
   */
  public static ExploreWebViewClient proxyProvideHomeFragment(NetworkModule instance, OkHttpClient client,
      KeyValueStore localDataSource, Context context) {
    return Preconditions.checkNotNull(instance.provideDataClient(client, localDataSource, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
