/*
 * Builds the analytics objects. It first creates a Google Analytics tracker from the app context,
 * then wraps it in an AnalyticsTracker together with the shared HTTP client, AuthRepository and a
 * screen-size string.
 */
package com.soldatra.android.injection.module

import android.content.Context
import android.util.DisplayMetrics
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.network.AnalyticsTracker
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.jetbrains.anko.windowManager
import okhttp3.OkHttpClient

@Module
class AnalyticsModule {

  @Provides
  @Singleton
  fun provideTracker(context: Context): Tracker {

    val googleAnalytics = GoogleAnalytics.getInstance(context)
    return googleAnalytics.newTracker("YOUR_GA_TRACKING_ID")
  }

  @Provides
  @Singleton
  fun provideAnalyticsTracker(context: Context, okhttpClient: OkHttpClient, userManager: AuthRepository, gaTracker: Tracker): AnalyticsTracker {

    // The provider is singleton, so the screen is measured once. The string keeps the orientation
    // at first use, for example 1080x1920 in portrait.
    val displayMetrics = DisplayMetrics()
    context.windowManager.defaultDisplay.getMetrics(displayMetrics)

    return AnalyticsTracker(okhttpClient, userManager, gaTracker, "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}", true)
  }
}
