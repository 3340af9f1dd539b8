/*
 * Supplies ForgotPasswordInputs by passing a Context and an AuthRepository from two providers to
 * ServiceModule.provideForgotPasswordInputs. get() and the static proxy share the same non-null
 * rule. The proxy skips the providers and the stored module and works only from the instance and
 * values the caller passes.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.ForgotPasswordInputs;
import com.soldatra.android.auth.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ForgotPasswordInputs through ServiceModule.provideForgotPasswordInputs from a Context and an
 * AuthRepository.
 */
public final class ProvideForgotPasswordInputsFactory implements Factory<ForgotPasswordInputs> {
  /**
   * Instance used by get(); the static proxy uses its own argument instead.
   */
  private ServiceModule module;

  private Provider<Context> contextProvider;

  /**
   * Yields the AuthRepository, the type that ProvideUserManagerFactory builds from a KeyValueStore
   * and a Retrofit.
   */
  private Provider<AuthRepository> userManagerProvider;

  @Override
  public ForgotPasswordInputs get() {
    return provideForgotPasswordInputs();
  }

  public ForgotPasswordInputs provideForgotPasswordInputs() {
    // Context resolves before AuthRepository; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideForgotPasswordInputs(contextProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form taking both dependencies directly, with the same null check.
   */
  public static ForgotPasswordInputs proxyProvideForgotPasswordInputs(ServiceModule instance,
      Context context, AuthRepository userManager) {
    return Preconditions.checkNotNull(instance.provideForgotPasswordInputs(context, userManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
