/*
 * Static setters that write a Retrofit, an EventRelay and an AuthRepository straight into fields
 * of a WXEntryActivity in this package.
 */
package com.soldatra.android.staging.wxapi;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

import retrofit2.Retrofit;

public final class StagingWXEntryActivityInjector {
  public static void injectRetrofit(WXEntryActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectEventRelay(WXEntryActivity instance, EventRelay eventRelay) {
    instance.eventRelay = eventRelay;
  }

  /**
   * The AuthRepository parameter is stored in the field named userManager.
   */
  public static void injectUserManager(WXEntryActivity instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
