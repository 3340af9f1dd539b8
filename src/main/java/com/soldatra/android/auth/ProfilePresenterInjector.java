/*
 * Fills ProfilePresenter's userManager, both contexts and the EventRelay bus by plain assignment.
 * Each setter is independent and repeatable: the last call wins, and the two contexts may be
 * different objects.
 */
package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

/**
 * Same shape as MePresenterInjector but for ProfilePresenter; each method fills the field it is
 * named for.
 */
public final class ProfilePresenterInjector {

  public static void injectUserManager(ProfilePresenter instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }

  public static void injectContext(ProfilePresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void injectLocalizedContext(ProfilePresenter instance, Context localizedContext) {
    instance.localizedContext = localizedContext;
  }

  public static void injectBus(ProfilePresenter instance, EventRelay bus) {
    instance.bus = bus;
  }
}
