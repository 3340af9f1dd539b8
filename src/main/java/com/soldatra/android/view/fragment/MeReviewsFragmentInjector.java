/*
 * Static setters that assign a ReviewsView, a Retrofit, a Context and ExchangeRates to
 * MeReviewsFragment fields by plain assignment, storing null as given.
 */
package com.soldatra.android.view.fragment;

import android.content.Context;

import com.soldatra.android.auth.ReviewsView;
import com.soldatra.android.network.ExchangeRates;

import retrofit2.Retrofit;

public final class MeReviewsFragmentInjector {
  public static void injectViewModel(MeReviewsFragment instance, ReviewsView viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRetrofit(MeReviewsFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  /**
   * The Context is written to appContext; a later call overwrites it.
   */
  public static void injectContext(MeReviewsFragment instance, Context context) {
    instance.appContext = context;
  }

  public static void injectExchangeRates(MeReviewsFragment instance, ExchangeRates exchangeRates) {
    instance.exchangeRates = exchangeRates;
  }
}
