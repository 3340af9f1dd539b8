package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

import retrofit2.Retrofit;

/**
 * Writes SitePresenter fields directly. setFragment fills userManager and setModel puts the
 * EventRelay into schedulerProvider. Each setter only assigns, so call order does not matter.
 */
public final class SessionBinder {

  public static void setFragment(SitePresenter instance, AuthRepository fragment) {
    instance.userManager = fragment;
  }

  public static void setRetrofit(SitePresenter instance, Retrofit business) {
    instance.retrofit = business;
  }

  public static void setContext(SitePresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void setModel(SitePresenter instance, EventRelay model) {
    instance.schedulerProvider = model;
  }

  public static void setContextB(SitePresenter instance, Context appContext) {
    instance.localizedContext = appContext;
  }
}
