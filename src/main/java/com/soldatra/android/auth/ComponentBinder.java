package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

/**
 * Writes ProfilePresenter fields directly, with no null check. setFragment fills userManager,
 * setModel fills router, setContextB fills localizedContext.
 */
public final class ComponentBinder {

  public static void setFragment(ProfilePresenter instance, AuthRepository fragment) {
    instance.userManager = fragment;
  }

  public static void setContext(ProfilePresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void setContextB(ProfilePresenter instance, Context localizedContext) {
    instance.localizedContext = localizedContext;
  }

  public static void setModel(ProfilePresenter instance, EventRelay model) {
    instance.router = model;
  }
}
