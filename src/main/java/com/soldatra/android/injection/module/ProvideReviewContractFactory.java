/*
 * Supplies a ReviewContract by passing a Context and an AuthRepository to
 * ServiceModule.provideReviewContract. get() forwards to provideReviewContract, which asks both
 * providers afresh on each call, so no contract or dependency is held between calls. The static
 * proxy runs the same module call on caller-supplied arguments.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.ReviewContract;
import com.soldatra.android.auth.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a ReviewContract through ServiceModule.provideReviewContract from a Context and an
 * AuthRepository.
 */
public final class ProvideReviewContractFactory implements Factory<ReviewContract> {
  private ServiceModule module;

  private Provider<Context> contextProvider;

  /**
   * Yields the module's second argument, an AuthRepository; it is resolved after the Context.
   */
  private Provider<AuthRepository> storeProvider;

  @Override
  public ReviewContract get() {
    return provideReviewContract();
  }

  public ReviewContract provideReviewContract() {
    // Providers resolve left to right; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideReviewContract(contextProvider.get(), storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form with caller-supplied dependencies and the same non-null rule.
   */
  public static ReviewContract proxyProvideReviewContract(ServiceModule instance, Context context,
      AuthRepository store) {
    return Preconditions.checkNotNull(instance.provideReviewContract(context, store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
