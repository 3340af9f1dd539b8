/*
 * Static setters that assign a WechatLoginView as viewModel and an AuthRepository as userManager
 * on a LoginOptionFragment, each by direct field write.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.WechatLoginView;
import com.soldatra.android.auth.session.AuthRepository;

public final class LoginOptionFragmentInjector {
  public static void injectViewModel(LoginOptionFragment instance, WechatLoginView viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectUserManager(LoginOptionFragment instance, AuthRepository userManager) {
    instance.userManager = userManager;
  }
}
