/*
 * Static setters that hand an ExploreFragment its MapListViewModel and EventRelay; the fields must
 * be reachable from this package.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.MapListViewModel;
import com.soldatra.android.common.EventRelay;

/**
 * Sets ExploreFragment fields directly. Nothing is null-checked.
 */
public final class ExploreFragmentInjector {
  public static void injectViewModel(ExploreFragment instance, MapListViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * A second call replaces the relay set earlier.
   */
  public static void injectEventRelay(ExploreFragment instance, EventRelay eventRelay) {
    instance.eventRelay = eventRelay;
  }
}
