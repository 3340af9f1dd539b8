package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.SiteHashContract;
import com.soldatra.android.common.EventRelay;

import retrofit2.Retrofit;

/**
 * Sets three QRFragment fields directly, with no null checks. A second call overwrites the earlier
 * value.
 */
public final class QRFragmentInjector {
  public static void injectViewModel(QRFragment instance, SiteHashContract viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAppPreferences(QRFragment instance, EventRelay appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectRetrofit(QRFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
