package com.soldatra.android.view.fragment;

import com.soldatra.android.network.ExchangeRates;

/**
 * Sets exchangeRates directly. Null is stored as given.
 */
public final class SiteListFragmentInjector {
  public static void injectExchangeRates(SiteListFragment instance, ExchangeRates exchangeRates) {
    instance.exchangeRates = exchangeRates;
  }
}
