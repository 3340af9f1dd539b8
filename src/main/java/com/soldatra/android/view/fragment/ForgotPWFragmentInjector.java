/*
 * A single static setter storing a ForgotPasswordInputs in the viewModel field of a
 * ForgotPWFragment.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.ForgotPasswordInputs;

public final class ForgotPWFragmentInjector {
  public static void injectViewModel(ForgotPWFragment instance, ForgotPasswordInputs viewModel) {
    instance.viewModel = viewModel;
  }
}
