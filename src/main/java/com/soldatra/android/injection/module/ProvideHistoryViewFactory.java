/*
 * Supplies a HistoryView by handing the Retrofit from retrofitProvider to
 * ServiceModule.provideHistoryView and rejecting null. get() simply forwards to
 * provideHistoryView, so both instance paths behave the same. The static proxy takes the module
 * and Retrofit as arguments instead of reading the fields.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.HistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a HistoryView through ServiceModule.provideHistoryView, asking the Retrofit provider
 * again on every call.
 */
public final class ProvideHistoryViewFactory implements Factory<HistoryView> {
  private ServiceModule module;

  /**
   * Read only inside provideHistoryView, never by the static proxy.
   */
  private Provider<Retrofit> retrofitProvider;

  @Override
  public HistoryView get() {
    return provideHistoryView();
  }

  public HistoryView provideHistoryView() {
    return Preconditions.checkNotNull(module.provideHistoryView(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lets callers supply their own Retrofit; a null result still throws NullPointerException.
   */
  public static HistoryView proxyProvideHistoryView(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideHistoryView(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
