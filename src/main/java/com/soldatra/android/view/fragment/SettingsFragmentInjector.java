package com.soldatra.android.view.fragment;

import android.content.Context;

import com.soldatra.android.auth.SettingsView;
import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

/**
 * Fills SettingsFragment fields directly, with no null checks.
 */
public final class SettingsFragmentInjector {
  public static void injectViewModel(SettingsFragment instance, SettingsView viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * The EventRelay goes into the field named router.
   */
  public static void injectRouter(SettingsFragment instance, EventRelay router) {
    instance.router = router;
  }

  public static void injectContext(SettingsFragment instance, Context context) {
    instance.appContext = context;
  }

  /**
   * The AuthRepository goes into the field named settingsHelper.
   */
  public static void injectSettingsHelper(SettingsFragment instance, AuthRepository settingsHelper) {
    instance.settingsHelper = settingsHelper;
  }
}
