/*
 * Supplies a ProfileView by passing a Retrofit to ServiceModule.provideProfileView and rejecting
 * null results. The instance path reads module and retrofitProvider; the static proxy reads
 * neither and depends only on its arguments. No result is kept, so each get() yields whatever the
 * module returns for that call.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.ProfileView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a ProfileView through ServiceModule.provideProfileView, asking the Retrofit provider
 * again on every get().
 */
public final class ProvideProfileViewFactory implements Factory<ProfileView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  @Override
  public ProfileView get() {
    return provideProfileView();
  }

  public ProfileView provideProfileView() {
    return Preconditions.checkNotNull(module.provideProfileView(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Bypasses the provider; null from the module throws NullPointerException.
   */
  public static ProfileView proxyProvideProfileView(ServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProfileView(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
