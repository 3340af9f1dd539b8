/*
 * Supplies a SettingsView by giving ServiceModule.provideSettingsView a Retrofit and turning a
 * null return into NullPointerException. get() forwards to provideSettingsView without caching, so
 * every injection repeats both the provider lookup and the module call.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.SettingsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a SettingsView through ServiceModule.provideSettingsView using the Retrofit from its
 * provider.
 */
public final class ProvideSettingsViewFactory implements Factory<SettingsView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  @Override
  public SettingsView get() {
    return provideSettingsView();
  }

  /**
   * If the provider throws, the exception propagates unchanged and the module is never called.
   */
  public SettingsView provideSettingsView() {
    return Preconditions.checkNotNull(module.provideSettingsView(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static variant for callers that already hold a module and a Retrofit; the same non-null rule
   * applies.
   */
  public static SettingsView proxyProvideSettingsView(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSettingsView(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
