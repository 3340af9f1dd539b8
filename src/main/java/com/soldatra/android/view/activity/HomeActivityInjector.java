/*
 * Static setters that assign a Retrofit and an AuthRepository directly to HomeActivity fields,
 * which therefore cannot be private.
 */
package com.soldatra.android.view.activity;

import com.soldatra.android.auth.session.AuthRepository;

import retrofit2.Retrofit;

public final class HomeActivityInjector {
  public static void injectRetrofit(HomeActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectUserManager(HomeActivity instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
