/*
 * Gives SettingsPresenter its AuthRepository, EventRelay and Context through three static setters.
 * Unlike MePresenterInjector it has no localized context setter, so SettingsPresenter gets only
 * the one Context.
 */
package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

/**
 * Writes SettingsPresenter fields directly; each method fills the field it is named for, with no
 * check.
 */
public final class SettingsPresenterInjector {

  public static void injectUserManager(SettingsPresenter instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }

  public static void injectBus(SettingsPresenter instance, EventRelay bus) {
    instance.bus = bus;
  }

  public static void injectContext(SettingsPresenter instance, Context context) {
    instance.context = context;
  }
}
