/*
 * Supplies a MapListViewModel by calling ServiceModule.provideMapListViewModel with the Retrofit
 * from retrofitProvider. get() delegates to provideMapListViewModel, which asks the provider each
 * time. It throws NullPointerException if the module returns null, so callers never receive null.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.MapListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a MapListViewModel through ServiceModule.provideMapListViewModel from the Retrofit provider.
 */
public final class ProvideMapListViewModelFactory implements Factory<MapListViewModel> {
  private ServiceModule module;

  /**
   * Resolved inside provideMapListViewModel, so a failing provider surfaces when get() runs.
   */
  private Provider<Retrofit> retrofitProvider;

  @Override
  public MapListViewModel get() {
    return provideMapListViewModel();
  }

  public MapListViewModel provideMapListViewModel() {
    return Preconditions.checkNotNull(module.provideMapListViewModel(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form with a caller-supplied Retrofit; a null result still throws NullPointerException.
   */
  public static MapListViewModel proxyProvideMapListViewModel(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMapListViewModel(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
