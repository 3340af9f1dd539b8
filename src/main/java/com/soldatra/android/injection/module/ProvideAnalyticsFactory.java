/*
 * Dagger factory that produces an AnalyticsTracker on demand: get() delegates to
 * provideAnalytics(), which pulls one value from each of four providers and hands them to the
 * module. Nothing is cached here, so every get() calls the module afresh, while create() and the
 * constructor only store the module and providers.
 */
package com.soldatra.android.injection.module;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.network.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds an AnalyticsTracker through AnalyticsModule.provideAnalyticsTracker from a Context, an
 * OkHttpClient, an AuthRepository and a Tracker.
 */
public final class ProvideAnalyticsFactory implements Factory<AnalyticsTracker> {
  /**
   * Module whose provideAnalyticsTracker method does the construction; the field itself is never
   * null-checked here.
   */
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AuthRepository> userManagerProvider;

  private final Provider<Tracker> trackerProvider;

  @Override
  public AnalyticsTracker get() {
    return provideAnalytics();
  }

  public ProvideAnalyticsFactory(AnalyticsModule module, Provider<Context> context,
      Provider<OkHttpClient> client, Provider<AuthRepository> userManager,
      Provider<Tracker> tracker) {
    this.module = module;
    this.contextProvider = context;
    this.clientProvider = client;
    this.userManagerProvider = userManager;
    this.trackerProvider = tracker;
  }

  public AnalyticsTracker provideAnalytics() {
    // Providers are resolved left to right (context, client, AuthRepository, Tracker) before the
    // module runs; checkNotNull turns a null result into a NullPointerException carrying the
    // message below instead of returning it.
    return Preconditions.checkNotNull(module.provideAnalyticsTracker(contextProvider.get(), clientProvider.get(), userManagerProvider.get(), trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideAnalyticsFactory create(AnalyticsModule module,
      Provider<Context> context, Provider<OkHttpClient> client,
      Provider<AuthRepository> userManager, Provider<Tracker> tracker) {
    return new ProvideAnalyticsFactory(module, context, client, userManager, tracker);
  }
}
