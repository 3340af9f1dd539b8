package com.soldatra.android.injection.module;

import com.soldatra.android.common.EventRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the EventRelay from BusModule.provideBus; it takes no dependencies.
 */
public final class ProvideDeviceInfoFactory implements Factory<EventRelay> {
  private final BusModule module;

  @Override
  public EventRelay get() {
    return provideDeviceInfo();
  }

  public ProvideDeviceInfoFactory(BusModule module) {
    this.module = module;
  }

  public EventRelay provideDeviceInfo() {
    // A null bus throws NullPointerException.
    return Preconditions.checkNotNull(module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideDeviceInfoFactory create(BusModule module) {
    return new ProvideDeviceInfoFactory(module);
  }
}
