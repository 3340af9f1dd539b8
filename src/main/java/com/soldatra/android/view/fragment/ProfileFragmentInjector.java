/*
 * Static setters that assign a ProfileView, an EventRelay, a Context and an AuthRepository to
 * ProfileFragment fields; each writes its own field, so call order does not matter.
 */
package com.soldatra.android.view.fragment;

import android.content.Context;

import com.soldatra.android.auth.ProfileView;
import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.common.EventRelay;

public final class ProfileFragmentInjector {
  public static void injectViewModel(ProfileFragment instance, ProfileView viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectEventRelay(ProfileFragment instance, EventRelay eventRelay) {
    instance.eventRelay = eventRelay;
  }

  /**
   * The Context lands in appContext, and the AuthRepository below goes into userManager.
   */
  public static void injectContext(ProfileFragment instance, Context context) {
    instance.appContext = context;
  }

  public static void injectUserManager(ProfileFragment instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
