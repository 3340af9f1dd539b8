package com.soldatra.android.injection.view;

import android.content.Context;

/**
 * Writes DetailViewModel's two context fields directly; a null is stored unchanged.
 */
public final class DetailBinder {

  public static void setContext(DetailViewModel instance, Context appContext) {instance.context = appContext;}

  public static void setContextB(DetailViewModel instance, Context appContext) {
    instance.localizedContext = appContext;
  }
}
