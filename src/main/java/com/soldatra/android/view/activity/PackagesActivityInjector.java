/*
 * Static setters that assign a Retrofit and an AuthRepository to PackagesActivity fields; the two
 * writes are independent and may run in either order.
 */
package com.soldatra.android.view.activity;

import com.soldatra.android.auth.session.AuthRepository;

import retrofit2.Retrofit;

public final class PackagesActivityInjector {
  public static void injectRetrofit(PackagesActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectUserManager(PackagesActivity instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
