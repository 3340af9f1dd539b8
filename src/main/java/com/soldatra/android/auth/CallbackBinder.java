package com.soldatra.android.auth;

import com.soldatra.android.auth.session.AuthRepository;

/**
 * Assigns the AuthRepository to MenuItemPresenter.userManager exactly as given, null included.
 */
public final class CallbackBinder {
  public static void setFragment(MenuItemPresenter instance, AuthRepository fragment) {
    instance.userManager = fragment;
  }
}
