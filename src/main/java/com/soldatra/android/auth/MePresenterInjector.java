/*
 * Lets Java code fill MePresenter's four lateinit fields without constructor arguments.
 * MePresenter reads context in init right after calling UWApp.appComponent.inject, so that call
 * must have set it. A localizedContext set here is replaced in init for en, zh and zh-t.
 */
package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

/**
 * Writes MePresenter fields directly, with no null check. Each method fills the field it is
 * named for.
 */
public final class MePresenterInjector {

  public static void injectUserManager(MePresenter instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }

  public static void injectContext(MePresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void injectLocalizedContext(MePresenter instance, Context localizedContext) {
    instance.localizedContext = localizedContext;
  }

  public static void injectBus(MePresenter instance, EventRelay bus) {
    instance.bus = bus;
  }
}
