package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

/**
 * Parameter names do not match the targets: setFragment fills router and setModel fills
 * preferences.
 */
public final class ViewBinder {

  public static void setFragment(SettingsPresenter instance, AuthRepository fragment) {
    instance.router = fragment;
  }

  public static void setModel(SettingsPresenter instance, EventRelay model) {
    instance.preferences = model;
  }

  public static void setContext(SettingsPresenter instance, Context context) {
    instance.context = context;
  }
}
