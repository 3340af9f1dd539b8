/*
 * Analytics helpers: any Labeled object can reach the app component's tracker, and the session
 * length is read through getSessionTimeout.
 */
package com.soldatra.android.network

import com.soldatra.android.UWApp

fun Labeled.getAnalyticsTracker(): AnalyticsTracker {
	// Throws if the app component is null.
	return UWApp.appComponent!!.analyticsTracker
}

/**
 * 1 * 60 * 1000 = 60000 ms, one minute.
 */
private val sessionTimeout = 1 * 60 * 1000L

fun getSessionTimeout(): Long {
	return sessionTimeout
}
