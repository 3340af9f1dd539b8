/*
 * One static setter that stores an AuthRepository in a BaseWebFragment's userManager field.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.session.AuthRepository;

public final class BaseWebFragmentInjector {
  public static void injectUserManager(BaseWebFragment instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
