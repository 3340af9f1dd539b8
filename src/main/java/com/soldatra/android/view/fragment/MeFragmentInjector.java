package com.soldatra.android.view.fragment;

import android.content.Context;

import com.soldatra.android.auth.MeView;
import com.soldatra.android.common.EventRelay;

/**
 * Fills MeFragment fields directly. The EventRelay goes into the field named helper.
 */
public final class MeFragmentInjector {
  public static void injectViewModel(MeFragment instance, MeView viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectHelper(MeFragment instance, EventRelay helper) {
    instance.helper = helper;
  }

  public static void injectContext(MeFragment instance, Context context) {
    instance.appContext = context;
  }
}
