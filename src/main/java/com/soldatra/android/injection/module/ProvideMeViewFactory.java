/*
 * Supplies a MeView from ServiceModule.provideMeView, giving it the Retrofit obtained from
 * retrofitProvider on each get(). No result is cached. The static proxy makes the same call with
 * the same null check, using a caller-supplied module and Retrofit.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.MeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a MeView through ServiceModule.provideMeView; this is a different type from
 * the ProfileView that ProvideProfileViewFactory supplies.
 */
public final class ProvideMeViewFactory implements Factory<MeView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  @Override
  public MeView get() {
    return provideMeView();
  }

  public MeView provideMeView() {
    // Throws NullPointerException if provideMeView returns null.
    return Preconditions.checkNotNull(module.provideMeView(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Reads neither field, so it runs without a factory instance.
   */
  public static MeView proxyProvideMeView(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMeView(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
