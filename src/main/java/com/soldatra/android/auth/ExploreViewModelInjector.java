/*
 * Each static method takes an ExploreViewModel and one dependency and overwrites one field. A
 * second call keeps the last value.
 */
package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;

/**
 * Assigns ExploreViewModel fields directly; injectUserManager stores the AuthRepository.
 */
public final class ExploreViewModelInjector {

  public static void injectContext(ExploreViewModel instance, Context appContext) {instance.context = appContext;}

  public static void injectUserManager(ExploreViewModel instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
