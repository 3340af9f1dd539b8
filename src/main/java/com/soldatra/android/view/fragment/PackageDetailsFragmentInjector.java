package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.session.AuthRepository;

/**
 * Stores the AuthRepository in the field named injectedFactory.
 */
public final class PackageDetailsFragmentInjector {
  public static void injectInjectedFactory(PackageDetailsFragment instance, AuthRepository injectedFactory) {
    instance.injectedFactory = injectedFactory;
  }
}
