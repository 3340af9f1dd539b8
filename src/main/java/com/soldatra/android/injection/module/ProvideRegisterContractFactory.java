/*
 * Supplies a RegisterContract by resolving a Context and an AuthRepository and passing them to
 * ServiceModule.provideRegisterContract. Both get() and proxyProvideRegisterContract end in the
 * same Preconditions.checkNotNull. A null contract therefore surfaces as NullPointerException at
 * once rather than when the contract is first used.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.RegisterContract;
import com.soldatra.android.auth.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a RegisterContract through ServiceModule.provideRegisterContract from a Context and an
 * AuthRepository.
 */
public final class ProvideRegisterContractFactory implements Factory<RegisterContract> {
  /**
   * Read on every instance call; the static proxy ignores it.
   */
  private ServiceModule module;

  private Provider<Context> contextProvider;

  /**
   * Supplies the AuthRepository; it is read after contextProvider on every call.
   */
  private Provider<AuthRepository> storeProvider;

  @Override
  public RegisterContract get() {
    return provideRegisterContract();
  }

  public RegisterContract provideRegisterContract() {
    // Context is resolved first, then AuthRepository; if either provider or the module throws,
    // nothing is returned.
    return Preconditions.checkNotNull(module.provideRegisterContract(contextProvider.get(), storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form taking both dependencies directly, with the same null check.
   */
  public static RegisterContract proxyProvideRegisterContract(ServiceModule instance, Context context,
      AuthRepository store) {
    return Preconditions.checkNotNull(instance.provideRegisterContract(context, store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
