/*
 * Dagger factory with no dependencies of its own: it reads the app straight from AppModule on each
 * call.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.UWApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the UWApp held by AppModule; every get() returns whatever module.provideApp() returns.
 */
public final class ProvideApplicationFactory implements Factory<UWApp> {
  private final AppModule module;

  @Override
  public UWApp get() {
    return provideApplication();
  }

  public ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  public UWApp provideApplication() {
    // A null from provideApp() is not passed on; checkNotNull throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideApplicationFactory create(AppModule module) {
    return new ProvideApplicationFactory(module);
  }
}
