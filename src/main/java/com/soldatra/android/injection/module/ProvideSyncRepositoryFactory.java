package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.RegisterContract;
import com.soldatra.android.auth.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a RegisterContract through ServiceModule.provideAddressService from a Context and an
 * AuthRepository.
 */
public final class ProvideSyncRepositoryFactory implements Factory<RegisterContract> {
  private ServiceModule module;

  private Provider<Context> contextProvider;

  private Provider<AuthRepository> storeProvider;

  public ProvideSyncRepositoryFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<AuthRepository> storeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public RegisterContract get() {
    return provideSyncRepository();
  }

  public RegisterContract provideSyncRepository() {
    // Context is resolved first, then AuthRepository; if either provider or the module throws,
    // nothing is returned.
    return Preconditions.checkNotNull(module.provideAddressService(contextProvider.get(), storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form taking both dependencies directly, with the same null check.
   */
  public static RegisterContract proxyProvideSyncRepository(ServiceModule instance, Context context,
      AuthRepository store) {
    return Preconditions.checkNotNull(instance.provideAddressService(context, store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
