/*
 * Calls BusModule.provideBus on every get() and rejects a null result. create and the constructor
 * only store the module, so no relay exists before get() runs.
 */
package com.soldatra.android.injection.module;

import com.soldatra.android.common.EventRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the EventRelay from BusModule.provideBus; it takes no dependencies.
 */
public final class ProvideBusFactory implements Factory<EventRelay> {
  private final BusModule module;

  @Override
  public EventRelay get() {
    // Returns whatever the module yields on this call; this factory keeps nothing, so sharing one
    // relay is up to the module.
    return provideBus();
  }

  public ProvideBusFactory(BusModule module) {
    this.module = module;
  }

  public EventRelay provideBus() {
    // A null bus throws NullPointerException.
    return Preconditions.checkNotNull(module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideBusFactory create(BusModule module) {
    return new ProvideBusFactory(module);
  }
}
