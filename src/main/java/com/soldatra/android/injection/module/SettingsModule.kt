package com.soldatra.android.injection.module

import android.content.Context
import com.soldatra.android.auth.session.KeyValueStore
import com.soldatra.android.auth.session.PreferenceStore2
import com.soldatra.android.network.ExchangeRates
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SettingsModule {

  @Provides
  @Singleton
  fun provideAppSettings(context: Context): KeyValueStore = PreferenceStore2("appSettings", context)

  @Provides
  @Singleton
  fun provideExchangeRates(dataStore: KeyValueStore): ExchangeRates = ExchangeRates(dataStore)
}
