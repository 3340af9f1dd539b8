package com.soldatra.android.injection.module;

import com.soldatra.android.auth.ProfileView2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a ProfileView2 through ServiceModule.provideProfileView2, asking the Retrofit provider
 * again on every get().
 */
public final class ProvideProfileView2Factory implements Factory<ProfileView2> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  public ProvideProfileView2Factory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileView2 get() {
    return provideProfileView2();
  }

  public ProfileView2 provideProfileView2() {
    return Preconditions.checkNotNull(module.provideProfileView2(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Bypasses the provider; null from the module throws NullPointerException.
   */
  public static ProfileView2 proxyProvideProfileView2(ServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProfileView2(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
