/*
 * Supplies a LoginView by resolving a Context and an AuthRepository and passing both to
 * ServiceModule.provideLoginView. Instance calls use the stored module and providers.
 * proxyProvideLoginView instead takes all three as arguments and applies the same null check, so
 * it never touches the providers.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.LoginView;
import com.soldatra.android.auth.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a LoginView through ServiceModule.provideLoginView on each get(), resolving Context
 * before AuthRepository because Java evaluates arguments left to right.
 */
public final class ProvideLoginViewFactory implements Factory<LoginView> {
  private ServiceModule module;

  private Provider<Context> contextProvider;

  /**
   * Yields the AuthRepository passed as the module's second argument.
   */
  private Provider<AuthRepository> storeProvider;

  @Override
  public LoginView get() {
    return provideLoginView();
  }

  public LoginView provideLoginView() {
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideLoginView(contextProvider.get(), storeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Needs no factory instance; the module, Context and store all come from the caller.
   */
  public static LoginView proxyProvideLoginView(ServiceModule instance, Context context,
      AuthRepository store) {
    return Preconditions.checkNotNull(instance.provideLoginView(context, store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
