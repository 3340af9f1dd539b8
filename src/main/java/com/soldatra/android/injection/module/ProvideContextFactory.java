/*
 * Dagger factory that turns a UWApp into a Context: get() pulls the app from its provider and
 * passes it to AppModule.provideContext, rejecting a null result.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.UWApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<UWApp> applicationProvider;

  @Override
  public Context get() {
    return provideContext();
  }

  public ProvideContextFactory(AppModule module, Provider<UWApp> application) {
    this.module = module;
    this.applicationProvider = application;
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideContextFactory create(AppModule module,
      Provider<UWApp> application) {
    return new ProvideContextFactory(module, application);
  }

  /**
   * Static route for callers that already hold the module and app; it skips the provider but
   * applies the same null check, so both paths fail alike on null.
   */
  public static Context proxyProvideContext(AppModule instance, UWApp app) {
    return Preconditions.checkNotNull(instance.provideContext(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
