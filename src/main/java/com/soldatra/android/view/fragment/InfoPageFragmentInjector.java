package com.soldatra.android.view.fragment;

import retrofit2.Retrofit;

/**
 * The ExploreWebViewClient is stored in the field named presenter.
 */
public final class InfoPageFragmentInjector {
  public static void injectPresenter(InfoPageFragment instance, ExploreWebViewClient presenter) {
    instance.presenter = presenter;
  }

  public static void injectRetrofit(InfoPageFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
