/*
 * A single static setter that stores a RegisterContract as a RegisterFragment's viewModel.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.RegisterContract;

public final class RegisterFragmentInjector {
  public static void injectViewModel(RegisterFragment instance, RegisterContract viewModel) {
    instance.viewModel = viewModel;
  }
}
