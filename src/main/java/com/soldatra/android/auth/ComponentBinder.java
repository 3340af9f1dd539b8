package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

/**
 * Writes MePresenter fields directly, with no null check. setFragment fills userManager,
 * setModel fills router, setContextB fills localizedContext.
 */
public final class ComponentBinder {

  public static void setFragment(MePresenter instance, AuthRepository fragment) {
    instance.userManager = fragment;
  }

  public static void setContext(MePresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void setContextB(MePresenter instance, Context localizedContext) {
    instance.localizedContext = localizedContext;
  }

  public static void setModel(MePresenter instance, EventRelay model) {
    instance.router = model;
  }
}
