/*
 * Provides a KeyValueStore backed by the "appSettings" preferences file, and an ExchangeRates
 * object built on a KeyValueStore.
 */
package com.soldatra.android.injection.module

import android.content.Context
import com.soldatra.android.auth.session.KeyValueStore
import com.soldatra.android.auth.session.PreferenceKeyValueStore
import com.soldatra.android.network.ExchangeRates
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SettingsModule {

  /**
   * This name selects a preferences file separate from the "user" store in UserModule.
   */
  @Provides
  @Singleton
  fun provideAppSettings(context: Context): KeyValueStore = PreferenceKeyValueStore("appSettings", context)

  @Provides
  @Singleton
  fun provideExchangeRates(dataStore: KeyValueStore): ExchangeRates = ExchangeRates(dataStore)
}
