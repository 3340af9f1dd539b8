package com.soldatra.android.injection.module;

import com.soldatra.android.auth.MapListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a MapListViewModel through ServiceModule.provideCommonService from the Retrofit provider.
 */
public final class ProvideAuthServiceFactory implements Factory<MapListViewModel> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  public ProvideAuthServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MapListViewModel get() {
    return provideAuthService();
  }

  public MapListViewModel provideAuthService() {
    return Preconditions.checkNotNull(module.provideCommonService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form with a caller-supplied Retrofit; a null result still throws NullPointerException.
   */
  public static MapListViewModel proxyProvideAuthService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCommonService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
