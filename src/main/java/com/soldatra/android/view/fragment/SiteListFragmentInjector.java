package com.soldatra.android.view.fragment;

import com.soldatra.android.network.ExchangeRates;

/**
 * Stores the ExchangeRates instance in the field named appSettings.
 */
public final class SiteListFragmentInjector {
  public static void injectAppSettings(SiteListFragment instance, ExchangeRates appSettings) {
    instance.appSettings = appSettings;
  }
}
