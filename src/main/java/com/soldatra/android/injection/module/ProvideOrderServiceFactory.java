package com.soldatra.android.injection.module;

import com.soldatra.android.auth.ReviewsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a ReviewsView through ServiceModule.provideReviewService, with one module call per get().
 */
public final class ProvideOrderServiceFactory implements Factory<ReviewsView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  public ProvideOrderServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReviewsView get() {
    return provideOrderService();
  }

  public ReviewsView provideOrderService() {
    // Null from the module fails here with NullPointerException rather than at the injection site.
    return Preconditions.checkNotNull(module.provideReviewService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReviewsView proxyProvideOrderService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideReviewService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
