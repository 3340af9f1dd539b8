/*
 * A single static setter that stores a LoginView as a LoginFragment's viewModel.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.LoginView;

public final class LoginFragmentInjector {
  public static void injectViewModel(LoginFragment instance, LoginView viewModel) {
    instance.viewModel = viewModel;
  }
}
