package com.soldatra.android.injection.module;

import com.soldatra.android.auth.MeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a MeView through ServiceModule.provideAccountService; this is a different type from
 * the ProfileView that ProvideProfileServiceFactory supplies.
 */
public final class ProvideSearchServiceFactory implements Factory<MeView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  public ProvideSearchServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MeView get() {
    return provideSearchService();
  }

  public MeView provideSearchService() {
    // Throws NullPointerException if provideAccountService returns null.
    return Preconditions.checkNotNull(module.provideAccountService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MeView proxyProvideSearchService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAccountService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
