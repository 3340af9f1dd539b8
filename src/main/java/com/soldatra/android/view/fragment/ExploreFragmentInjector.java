package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.MapListViewModel;
import com.soldatra.android.common.EventRelay;

/**
 * The ExploreFragment field appSettings receives an EventRelay. Nothing is null-checked.
 */
public final class ExploreFragmentInjector {
  public static void injectViewModel(ExploreFragment instance, MapListViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAppSettings(ExploreFragment instance, EventRelay appSettings) {
    instance.appSettings = appSettings;
  }
}
