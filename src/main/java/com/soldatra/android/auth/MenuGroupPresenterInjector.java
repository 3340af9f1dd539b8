/*
 * Three static setters hand MenuGroupPresenter its Retrofit and two Context fields. Each returns
 * nothing and replaces any previous value, so they may run in any order.
 */
package com.soldatra.android.auth;

import android.content.Context;

import retrofit2.Retrofit;

/**
 * Direct field writes on MenuGroupPresenter. injectContext and injectLocalizedContext fill
 * separate fields and may receive different contexts.
 */
public final class MenuGroupPresenterInjector {

  public static void injectRetrofit(MenuGroupPresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectContext(MenuGroupPresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void injectLocalizedContext(MenuGroupPresenter instance, Context localizedContext) {
    instance.localizedContext = localizedContext;
  }
}
