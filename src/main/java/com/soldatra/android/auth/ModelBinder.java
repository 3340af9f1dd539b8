package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

/**
 * Same shape as ComponentBinder but for ProfilePresenter, and setModel stores the EventRelay in
 * appUtils instead of router.
 */
public final class ModelBinder {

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
    instance.appUtils = model;
  }
}
