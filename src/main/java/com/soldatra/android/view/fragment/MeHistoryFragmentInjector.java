/*
 * Static setters that assign a HistoryView, a Retrofit, a Context and ExchangeRates to
 * MeHistoryFragment fields; each writes one separate field, so they can run in any order.
 */
package com.soldatra.android.view.fragment;

import android.content.Context;

import com.soldatra.android.auth.HistoryView;
import com.soldatra.android.network.ExchangeRates;

import retrofit2.Retrofit;

public final class MeHistoryFragmentInjector {
  public static void injectViewModel(MeHistoryFragment instance, HistoryView viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRetrofit(MeHistoryFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  /**
   * The Context goes into the field named appContext.
   */
  public static void injectContext(MeHistoryFragment instance, Context context) {
    instance.appContext = context;
  }

  public static void injectExchangeRates(MeHistoryFragment instance, ExchangeRates exchangeRates) {
    instance.exchangeRates = exchangeRates;
  }
}
