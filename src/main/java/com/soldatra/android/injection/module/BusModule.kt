/*
 * Creates one EventRelay, shared by every presenter in the graph that asks for it.
 */
package com.soldatra.android.injection.module

import com.soldatra.android.common.EventRelay
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BusModule {

  @Provides
  @Singleton
  fun provideBus(): EventRelay = EventRelay()
}
