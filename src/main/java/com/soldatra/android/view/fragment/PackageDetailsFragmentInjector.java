/*
 * A single static setter that stores an AuthRepository in a PackageDetailsFragment's userManager
 * field.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.session.AuthRepository;

public final class PackageDetailsFragmentInjector {
  public static void injectUserManager(PackageDetailsFragment instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
