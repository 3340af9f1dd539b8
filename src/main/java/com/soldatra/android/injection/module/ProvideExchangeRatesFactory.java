/*
 * Supplies ExchangeRates by passing a KeyValueStore from the stored provider to
 * SettingsModule.provideExchangeRates and rejecting null. get() forwards to provideExchangeRates,
 * so the store lookup and the module call happen together on each request.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.session.KeyValueStore;
import com.soldatra.android.network.ExchangeRates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ExchangeRates through SettingsModule.provideExchangeRates from a KeyValueStore.
 */
public final class ProvideExchangeRatesFactory implements Factory<ExchangeRates> {
  private final SettingsModule module;

  /**
   * ProvideAppSettingsFactory and ProvideUserDataStoreFactory both produce KeyValueStore, so which
   * store arrives here depends on how this provider is wired.
   */
  private final Provider<KeyValueStore> localDataSourceProvider;

  @Override
  public ExchangeRates get() {
    return provideExchangeRates();
  }

  public ProvideExchangeRatesFactory(SettingsModule module,
      Provider<KeyValueStore> localDataSource) {
    this.module = module;
    this.localDataSourceProvider = localDataSource;
  }

  public ExchangeRates provideExchangeRates() {
    // The KeyValueStore provider is resolved on every get(); a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideExchangeRates(localDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the arguments; nothing is resolved until get() runs.
   */
  public static ProvideExchangeRatesFactory create(SettingsModule module,
      Provider<KeyValueStore> localDataSource) {
    return new ProvideExchangeRatesFactory(module, localDataSource);
  }
}
