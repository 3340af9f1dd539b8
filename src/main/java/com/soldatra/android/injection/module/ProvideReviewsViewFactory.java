/*
 * Supplies a ReviewsView by passing the Retrofit from retrofitProvider to
 * ServiceModule.provideReviewsView. The instance path and proxyProvideReviewsView share one null
 * check, so neither can hand out null. The proxy differs only in taking the module and Retrofit as
 * arguments.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.ReviewsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a ReviewsView through ServiceModule.provideReviewsView, with one module call per get().
 */
public final class ProvideReviewsViewFactory implements Factory<ReviewsView> {
  private ServiceModule module;

  private Provider<Retrofit> retrofitProvider;

  @Override
  public ReviewsView get() {
    return provideReviewsView();
  }

  public ReviewsView provideReviewsView() {
    // Null from the module fails here with NullPointerException rather than at the injection site.
    return Preconditions.checkNotNull(module.provideReviewsView(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Needs no factory instance and never reads retrofitProvider.
   */
  public static ReviewsView proxyProvideReviewsView(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideReviewsView(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
