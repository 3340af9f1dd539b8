package com.soldatra.android.view.fragment;

import retrofit2.Retrofit;

/**
 * Assigns InfoPageFragment fields directly, so they must stay non-private.
 */
public final class InfoPageFragmentInjector {
  public static void injectWebViewClient(InfoPageFragment instance, ExploreWebViewClient webViewClient) {
    instance.webViewClient = webViewClient;
  }

  public static void injectRetrofit(InfoPageFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
