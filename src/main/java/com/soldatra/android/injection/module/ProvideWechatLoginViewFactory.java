/*
 * Builds a WechatLoginView by handing ServiceModule.provideWechatLoginView an EventRelay and
 * rejecting a null result. get() and provideWechatLoginView take the relay from busProvider and
 * the module from the instance fields. proxyProvideWechatLoginView does the same with a module and
 * relay passed in.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.auth.WechatLoginView;
import com.soldatra.android.common.EventRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a WechatLoginView through ServiceModule.provideWechatLoginView on every get(); nothing is cached
 * here.
 */
public final class ProvideWechatLoginViewFactory implements Factory<WechatLoginView> {
  private ServiceModule module;

  private Provider<EventRelay> busProvider;

  @Override
  public WechatLoginView get() {
    return provideWechatLoginView();
  }

  public WechatLoginView provideWechatLoginView() {
    // busProvider.get() is called again for every view built. If the module returns null,
    // checkNotNull throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideWechatLoginView(busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same null check, but takes the EventRelay directly instead of resolving a provider.
   */
  public static WechatLoginView proxyProvideWechatLoginView(ServiceModule instance, EventRelay bus) {
    return Preconditions.checkNotNull(instance.provideWechatLoginView(bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
