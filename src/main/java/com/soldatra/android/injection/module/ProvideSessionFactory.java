package com.soldatra.android.injection.module;

import com.soldatra.android.auth.WechatLoginView;
import com.soldatra.android.common.EventRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a WechatLoginView through ServiceModule.provideNotifier on every get(); nothing is cached
 * here.
 */
public final class ProvideSessionFactory implements Factory<WechatLoginView> {
  private ServiceModule module;

  private Provider<EventRelay> dataProvider;

  public ProvideSessionFactory(ServiceModule module, Provider<EventRelay> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public WechatLoginView get() {
    return provideSession();
  }

  public WechatLoginView provideSession() {
    return Preconditions.checkNotNull(module.provideNotifier(dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same null check, but takes the EventRelay directly instead of resolving a provider.
   */
  public static WechatLoginView proxyProvideSession(ServiceModule instance, EventRelay data) {
    return Preconditions.checkNotNull(instance.provideNotifier(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
