package com.soldatra.android.injection.module;

import com.soldatra.android.auth.SettingsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a SettingsView through ServiceModule.provideSessionService using the Retrofit from its
 * provider.
 */
public final class ProvideItemServiceFactory implements Factory<SettingsView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  public ProvideItemServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsView get() {
    return provideItemService();
  }

  public SettingsView provideItemService() {
    return Preconditions.checkNotNull(module.provideSessionService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static variant for callers that already hold a module and a Retrofit; the same non-null rule
   * applies.
   */
  public static SettingsView proxyProvideItemService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSessionService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
