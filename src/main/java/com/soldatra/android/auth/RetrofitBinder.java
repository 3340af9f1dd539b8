package com.soldatra.android.auth;

import android.content.Context;

import retrofit2.Retrofit;

/**
 * Direct field writes on MenuGroupPresenter. setContext and setContextB fill separate fields and
 * may receive different contexts.
 */
public final class RetrofitBinder {

  public static void setRetrofit(MenuGroupPresenter instance, Retrofit readsService) {
    instance.retrofit = readsService;
  }

  public static void setContext(MenuGroupPresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void setContextB(MenuGroupPresenter instance, Context appContext) {
    instance.localizedContext = appContext;
  }
}
