/*
 * Static setters that assign an ExploreWebViewClient and a Retrofit directly to WebviewFragment
 * fields, overwriting any earlier value.
 */
package com.soldatra.android.view.fragment;

import retrofit2.Retrofit;

public final class WebviewFragmentInjector {
  public static void injectWebViewClient(WebviewFragment instance, ExploreWebViewClient webViewClient) {
    instance.webViewClient = webViewClient;
  }

  public static void injectRetrofit(WebviewFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
