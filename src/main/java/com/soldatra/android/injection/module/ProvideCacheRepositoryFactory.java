package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.ReviewContract;
import com.soldatra.android.auth.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a ReviewContract through ServiceModule.provideCardService from a Context and an
 * AuthRepository.
 */
public final class ProvideCacheRepositoryFactory implements Factory<ReviewContract> {
  private ServiceModule module;

  private Provider<Context> contextProvider;

  private Provider<AuthRepository> storeProvider;

  public ProvideCacheRepositoryFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<AuthRepository> storeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public ReviewContract get() {
    return provideCacheRepository();
  }

  public ReviewContract provideCacheRepository() {
    // Providers resolve left to right; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideCardService(contextProvider.get(), storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form with caller-supplied dependencies and the same non-null rule.
   */
  public static ReviewContract proxyProvideCacheRepository(ServiceModule instance, Context context,
      AuthRepository store) {
    return Preconditions.checkNotNull(instance.provideCardService(context, store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
