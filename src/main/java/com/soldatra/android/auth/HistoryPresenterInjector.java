/*
 * Two static setters each overwrite one HistoryPresenter context field. A later call replaces an
 * earlier one, and the two contexts may differ.
 */
package com.soldatra.android.auth;

import android.content.Context;

/**
 * Sets HistoryPresenter's context and localizedContext independently; no value is checked.
 */
public final class HistoryPresenterInjector {

  public static void injectContext(HistoryPresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void injectLocalizedContext(HistoryPresenter instance, Context localizedContext) {
    instance.localizedContext = localizedContext;
  }
}
