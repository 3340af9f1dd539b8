package com.soldatra.android.auth;

import android.content.Context;

import com.soldatra.android.auth.session.AuthRepository;

/**
 * Assigns ExploreViewModel fields directly; setFragment stores the AuthRepository in userManager.
 */
public final class LoaderBinder {

  public static void setContext(ExploreViewModel instance, Context appContext) {instance.context = appContext;}

  public static void setFragment(ExploreViewModel instance, AuthRepository fragment) {
    instance.userManager = fragment;
  }
}
