/*
 * Static setters that assign a SettingsView, an EventRelay, a Context and an AuthRepository to
 * SettingsFragment fields; none checks for null, so null is stored as given.
 */
package com.soldatra.android.view.fragment;

import android.content.Context;

import com.soldatra.android.auth.SettingsView;
import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

public final class SettingsFragmentInjector {
  public static void injectViewModel(SettingsFragment instance, SettingsView viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectEventRelay(SettingsFragment instance, EventRelay eventRelay) {
    instance.eventRelay = eventRelay;
  }

  /**
   * The Context is kept in appContext and the AuthRepository in userManager.
   */
  public static void injectContext(SettingsFragment instance, Context context) {
    instance.appContext = context;
  }

  public static void injectUserManager(SettingsFragment instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
