package com.soldatra.android.injection.module;

import com.soldatra.android.auth.ProfileView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a ProfileView through ServiceModule.provideOrderService, asking the Retrofit provider
 * again on every get().
 */
public final class ProvideProfileServiceFactory implements Factory<ProfileView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  public ProvideProfileServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileView get() {
    return provideProfileService();
  }

  public ProfileView provideProfileService() {
    return Preconditions.checkNotNull(module.provideOrderService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Bypasses the provider; null from the module throws NullPointerException.
   */
  public static ProfileView proxyProvideProfileService(ServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideOrderService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
