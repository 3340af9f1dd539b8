/*
 * Static setters that give a MeFragment its MeView, EventRelay and a Context, without null checks.
 */
package com.soldatra.android.view.fragment;

import android.content.Context;

import com.soldatra.android.auth.MeView;
import com.soldatra.android.common.EventRelay;

/**
 * Fills MeFragment fields directly.
 */
public final class MeFragmentInjector {
  public static void injectViewModel(MeFragment instance, MeView viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectEventRelay(MeFragment instance, EventRelay eventRelay) {
    instance.eventRelay = eventRelay;
  }

  /**
   * The Context parameter is stored in the field named appContext, not context.
   */
  public static void injectContext(MeFragment instance, Context context) {
    instance.appContext = context;
  }
}
