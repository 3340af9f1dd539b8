/*
 * Provides a KeyValueStore on the "user" preferences file, and an AuthRepository built from a
 * store and the shared Retrofit instance.
 */
package com.soldatra.android.injection.module

import android.content.Context
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.auth.session.KeyValueStore
import com.soldatra.android.auth.session.PreferenceKeyValueStore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class UserModule {

  @Provides
  @Singleton
  fun provideUserDataStore(context: Context): KeyValueStore = PreferenceKeyValueStore("user", context)

  @Singleton
  @Provides
  fun provideUserManager(dataStore: KeyValueStore, retrofit: Retrofit): AuthRepository {
    return AuthRepository(dataStore, retrofit)
  }
}
