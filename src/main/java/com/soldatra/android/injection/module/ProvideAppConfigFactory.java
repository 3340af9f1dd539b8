package com.soldatra.android.injection.module;

import com.soldatra.android.auth.session.KeyValueStore;
import com.soldatra.android.network.ExchangeRates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ExchangeRates through SettingsModule.provideDataRepository from a KeyValueStore.
 */
public final class ProvideAppConfigFactory implements Factory<ExchangeRates> {
  private final SettingsModule module;

  private final Provider<KeyValueStore> localDataSourceProvider;

  @Override
  public ExchangeRates get() {
    return provideAppConfig();
  }

  public ProvideAppConfigFactory(SettingsModule module,
      Provider<KeyValueStore> localDataSource) {
    this.module = module;
    this.localDataSourceProvider = localDataSource;
  }

  public ExchangeRates provideAppConfig() {
    // The KeyValueStore provider is resolved on every get(); a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDataRepository(localDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the arguments; nothing is resolved until get() runs.
   */
  public static ProvideAppConfigFactory create(SettingsModule module,
      Provider<KeyValueStore> localDataSource) {
    return new ProvideAppConfigFactory(module, localDataSource);
  }
}
