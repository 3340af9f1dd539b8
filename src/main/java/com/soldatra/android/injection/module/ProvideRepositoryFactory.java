package com.soldatra.android.injection.module;

import com.soldatra.android.auth.SiteHashContract;
import com.soldatra.android.common.EventRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a SiteHashContract through ServiceModule.provideTripService from a Retrofit and an
 * EventRelay.
 */
public final class ProvideRepositoryFactory implements Factory<SiteHashContract> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  private Provider<EventRelay> deviceProvider;

  public ProvideRepositoryFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider, Provider<EventRelay> deviceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public SiteHashContract get() {
    return provideRepository();
  }

  public SiteHashContract provideRepository() {
    // Retrofit is resolved before EventRelay, matching argument order; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideTripService(retrofitProvider.get(), deviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SiteHashContract proxyProvideRepository(ServiceModule instance, Retrofit retrofit,
      EventRelay device) {
    return Preconditions.checkNotNull(instance.provideTripService(retrofit, device), "Cannot return null from a non-@Nullable @Provides method");
  }
}
