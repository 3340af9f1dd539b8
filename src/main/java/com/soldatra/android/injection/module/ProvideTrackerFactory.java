/*
 * Dagger factory for the Google Analytics Tracker: get() resolves a Context and has
 * AnalyticsModule.provideTracker build the tracker, with no caching here.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideTrackerFactory implements Factory<Tracker> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  @Override
  public Tracker get() {
    return provideTracker();
  }

  public ProvideTrackerFactory(AnalyticsModule module, Provider<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  public Tracker provideTracker() {
    // Each call fetches the Context anew and calls the module again; a null Tracker throws
    // NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(module.provideTracker(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideTrackerFactory create(AnalyticsModule module,
      Provider<Context> context) {
    return new ProvideTrackerFactory(module, context);
  }
}
