/*
 * Static setters that give a QRFragment its SiteHashContract as viewModel, an EventRelay and a
 * Retrofit by direct field assignment, with no null checks.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.SiteHashContract;
import com.soldatra.android.common.EventRelay;

import retrofit2.Retrofit;

public final class QRFragmentInjector {
  public static void injectViewModel(QRFragment instance, SiteHashContract viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectEventRelay(QRFragment instance, EventRelay eventRelay) {
    instance.eventRelay = eventRelay;
  }

  public static void injectRetrofit(QRFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
