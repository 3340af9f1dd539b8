/*
 * Supplies the UWApp passed in at construction, and its application context as the graph's single
 * Context.
 */
package com.soldatra.android.injection.module

import android.content.Context
import com.soldatra.android.UWApp
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val app: UWApp) {

  @Provides
  @Singleton
  fun provideApp(): UWApp = app

  @Provides
  @Singleton
  fun provideContext(app: UWApp): Context = app.applicationContext
}
