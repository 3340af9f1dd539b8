/*
 * Static setters that assign an AuthRepository, ExchangeRates and a Retrofit to SplashActivity
 * fields; each writes one separate field, so calling order does not matter.
 */
package com.soldatra.android.view.activity;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.network.ExchangeRates;

import retrofit2.Retrofit;

public final class SplashActivityInjector {
  /**
   * Stored under the name userManager.
   */
  public static void injectUserManager(SplashActivity instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }

  public static void injectExchangeRates(SplashActivity instance, ExchangeRates exchangeRates) {
    instance.exchangeRates = exchangeRates;
  }

  public static void injectRetrofit(SplashActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
