/*
 * Static setters that hand an OrdersActivity its Retrofit, AuthRepository and ExchangeRates by
 * plain field assignment, with no null check, so a null argument is stored as is.
 */
package com.soldatra.android.view.activity;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.network.ExchangeRates;

import retrofit2.Retrofit;

public final class OrdersActivityInjector {
  public static void injectRetrofit(OrdersActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  /**
   * Replaces any userManager set earlier.
   */
  public static void injectUserManager(OrdersActivity instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }

  /**
   * The rates convert the order total into RMB.
   */
  public static void injectExchangeRates(OrdersActivity instance, ExchangeRates exchangeRates) {
    instance.exchangeRates = exchangeRates;
  }
}
