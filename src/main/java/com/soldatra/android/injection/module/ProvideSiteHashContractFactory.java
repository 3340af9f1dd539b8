/*
 * Supplies a SiteHashContract by passing a Retrofit and an EventRelay to
 * ServiceModule.provideSiteHashContract. EventRelay is the type ProvideBusFactory builds from
 * BusModule. get() resolves both providers on each call and rejects null, while the static proxy
 * uses caller-supplied values.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.SiteHashContract;
import com.soldatra.android.common.EventRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a SiteHashContract through ServiceModule.provideSiteHashContract from a Retrofit and an
 * EventRelay.
 */
public final class ProvideSiteHashContractFactory implements Factory<SiteHashContract> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  /**
   * Yields the EventRelay, the module's second argument.
   */
  private Provider<EventRelay> busProvider;

  @Override
  public SiteHashContract get() {
    return provideSiteHashContract();
  }

  public SiteHashContract provideSiteHashContract() {
    // Retrofit is resolved before EventRelay, matching argument order; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideSiteHashContract(retrofitProvider.get(), busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same module call and null check, without the stored providers.
   */
  public static SiteHashContract proxyProvideSiteHashContract(ServiceModule instance, Retrofit retrofit,
      EventRelay bus) {
    return Preconditions.checkNotNull(instance.provideSiteHashContract(retrofit, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
