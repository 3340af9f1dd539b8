package com.soldatra.android.injection.module;

import com.soldatra.android.auth.ProfileView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a ProfileView through ServiceModule.provideAccountService; this is a different type from
 * the ProfileView2 that ProvideProfileServiceFactory supplies.
 */
public final class ProvideSearchServiceFactory implements Factory<ProfileView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  public ProvideSearchServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileView get() {
    return provideSearchService();
  }

  public ProfileView provideSearchService() {
    // Throws NullPointerException if provideAccountService returns null.
    return Preconditions.checkNotNull(module.provideAccountService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileView proxyProvideSearchService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAccountService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
