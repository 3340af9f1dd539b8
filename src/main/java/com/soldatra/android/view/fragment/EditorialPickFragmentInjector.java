/*
 * Static setters that assign an ExploreWebViewClient and a Retrofit directly to
 * EditorialPickFragment fields, replacing whatever each field held.
 */
package com.soldatra.android.view.fragment;

import retrofit2.Retrofit;

public final class EditorialPickFragmentInjector {
  public static void injectWebViewClient(EditorialPickFragment instance, ExploreWebViewClient webViewClient) {
    instance.webViewClient = webViewClient;
  }

  public static void injectRetrofit(EditorialPickFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
