/*
 * Supplies a KeyValueStore by handing a Context to UserModule.provideUserDataStore and rejecting
 * null. create and the constructor only store the module and the Context provider, so the Context
 * is first resolved inside get().
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.session.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a KeyValueStore through UserModule.provideUserDataStore; ProvideAppSettingsFactory
 * yields the same type from SettingsModule.
 */
public final class ProvideUserDataStoreFactory implements Factory<KeyValueStore> {
  private final UserModule module;

  /**
   * Final; queried once per provideUserDataStore call.
   */
  private final Provider<Context> contextProvider;

  @Override
  public KeyValueStore get() {
    return provideUserDataStore();
  }

  public ProvideUserDataStoreFactory(UserModule module,
      Provider<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  public KeyValueStore provideUserDataStore() {
    // A null store throws NullPointerException.
    return Preconditions.checkNotNull(module.provideUserDataStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the public constructor and performs no checks on its arguments.
   */
  public static ProvideUserDataStoreFactory create(UserModule module,
      Provider<Context> context) {
    return new ProvideUserDataStoreFactory(module, context);
  }
}
