package com.soldatra.android.auth;

import android.content.Context;

/**
 * Sets HistoryPresenter's context and localizedContext independently; no value is checked.
 */
public final class ActivityBinder {

  public static void setContext(HistoryPresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void setContextB(HistoryPresenter instance, Context appContext) {
    instance.localizedContext = appContext;
  }
}
