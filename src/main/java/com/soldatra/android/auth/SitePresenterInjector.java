/*
 * Supplies SitePresenter with five dependencies by plain assignment: a Retrofit, an application
 * Context, a separate localized Context, the AuthRepository and the EventRelay. Setting a field
 * again replaces it, and nothing is copied or validated. It combines MePresenterInjector's four
 * setters with injectRetrofit.
 */
package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

import retrofit2.Retrofit;

/**
 * Writes SitePresenter fields directly. injectUserManager fills userManager and injectBus puts the
 * EventRelay into bus. Each method only assigns, so call order does not matter.
 */
public final class SitePresenterInjector {

  public static void injectUserManager(SitePresenter instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }

  public static void injectRetrofit(SitePresenter instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectContext(SitePresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void injectBus(SitePresenter instance, EventRelay bus) {
    instance.bus = bus;
  }

  public static void injectLocalizedContext(SitePresenter instance, Context localizedContext) {
    instance.localizedContext = localizedContext;
  }
}
