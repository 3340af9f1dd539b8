/*
 * Sets ReviewsPresenter's context and localizedContext, one field per call. The two may hold
 * different contexts, and the last call to each wins.
 */
package com.soldatra.android.auth;

import android.content.Context;

/**
 * Static setters that write straight into ReviewsPresenter fields; nothing is checked.
 */
public final class ReviewsPresenterInjector {

  public static void injectContext(ReviewsPresenter instance, Context appContext) {
    instance.context = appContext;
  }

  public static void injectLocalizedContext(ReviewsPresenter instance, Context localizedContext) {
    instance.localizedContext = localizedContext;
  }
}
