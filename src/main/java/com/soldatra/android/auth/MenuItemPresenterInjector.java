/*
 * The single static entry point for setting MenuItemPresenter's userManager; a second call
 * replaces the first value.
 */
package com.soldatra.android.auth;

import com.soldatra.android.auth.session.AuthRepository;

/**
 * Assigns the AuthRepository to MenuItemPresenter.userManager exactly as given, null included.
 */
public final class MenuItemPresenterInjector {
  public static void injectUserManager(MenuItemPresenter instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
