/*
 * Static setters that store a Context in SiteViewModel's context or localizedContext field. Each
 * call replaces the value stored before.
 */
package com.soldatra.android.injection.view;

import android.content.Context;

/**
 * Writes SiteViewModel's two context fields directly; a null is stored unchanged.
 */
public final class SiteViewModelInjector {

  public static void setContext(SiteViewModel instance, Context appContext) {instance.context = appContext;}

  public static void setLocalizedContext(SiteViewModel instance, Context appContext) {
    instance.localizedContext = appContext;
  }
}
