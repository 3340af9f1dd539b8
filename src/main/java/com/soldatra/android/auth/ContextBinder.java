package com.soldatra.android.auth;

import android.content.Context;

/**
 * Static setters that write straight into ReviewsPresenter fields; nothing is checked.
 */
public final class ContextBinder {

  public static void setContext(ReviewsPresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void setContextB(ReviewsPresenter instance, Context appContext) {
    instance.localizedContext = appContext;
  }
}
