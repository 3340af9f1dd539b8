/*
 * Supplies a KeyValueStore by calling SettingsModule.provideAppSettings with the Context taken
 * from a stored provider. Each get() goes through provideAppSettings. The module method therefore
 * runs once per call, and this factory keeps no instance.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.session.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a KeyValueStore through SettingsModule.provideAppSettings from a Context.
 */
public final class ProvideAppSettingsFactory implements Factory<KeyValueStore> {
  private final SettingsModule module;

  /**
   * Queried once on each get(); the factory holds this provider rather than a Context.
   */
  private final Provider<Context> contextProvider;

  @Override
  public KeyValueStore get() {
    return provideAppSettings();
  }

  /**
   * Stores both arguments as final fields without checking them.
   */
  public ProvideAppSettingsFactory(SettingsModule module,
      Provider<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  public KeyValueStore provideAppSettings() {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.provideAppSettings(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creation is lazy: the Context provider is first asked only when get() runs.
   */
  public static ProvideAppSettingsFactory create(SettingsModule module,
      Provider<Context> context) {
    return new ProvideAppSettingsFactory(module, context);
  }
}
