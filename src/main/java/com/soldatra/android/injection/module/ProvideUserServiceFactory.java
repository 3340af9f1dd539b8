package com.soldatra.android.injection.module;

import com.soldatra.android.auth.HistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a HistoryView through ServiceModule.provideSiteService, asking the Retrofit provider
 * again on every call.
 */
public final class ProvideUserServiceFactory implements Factory<HistoryView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  public ProvideUserServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HistoryView get() {
    return provideUserService();
  }

  public HistoryView provideUserService() {
    return Preconditions.checkNotNull(module.provideSiteService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lets callers supply their own Retrofit; a null result still throws NullPointerException.
   */
  public static HistoryView proxyProvideUserService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideSiteService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
