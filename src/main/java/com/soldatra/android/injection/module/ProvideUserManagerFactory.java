/*
 * Supplies an AuthRepository by resolving a KeyValueStore and a Retrofit and passing them to
 * UserModule.provideUserManager. The store is the same type that ProvideAppSettingsFactory and
 * ProvideUserDataStoreFactory produce. The resulting repository is the type the login, register,
 * review and forgot-password factories take as their second dependency. Every get() builds anew,
 * and no instance is kept here.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.auth.session.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds an AuthRepository through UserModule.provideUserManager from a KeyValueStore and a
 * Retrofit.
 */
public final class ProvideUserManagerFactory implements Factory<AuthRepository> {
  private final UserModule module;

  private final Provider<KeyValueStore> localDataSourceProvider;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public AuthRepository get() {
    return provideUserManager();
  }

  /**
   * All three fields are final and assigned only here.
   */
  public ProvideUserManagerFactory(UserModule module,
      Provider<KeyValueStore> localDataSource, Provider<Retrofit> retrofit) {
    this.module = module;
    this.localDataSourceProvider = localDataSource;
    this.retrofitProvider = retrofit;
  }

  public AuthRepository provideUserManager() {
    // The store is resolved before Retrofit. If either provider fails, the build stops, and a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideUserManager(localDataSourceProvider.get(), retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public static ProvideUserManagerFactory create(UserModule module,
      Provider<KeyValueStore> localDataSource, Provider<Retrofit> retrofit) {
    return new ProvideUserManagerFactory(module, localDataSource, retrofit);
  }
}
