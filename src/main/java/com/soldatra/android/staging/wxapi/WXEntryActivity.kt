package com.soldatra.android.staging.wxapi

/**
 * WeChat delivers its answer to the log-in request here for the staging build (the SDK looks for
 * <package>.wxapi.WXEntryActivity, and the staging package ends in .staging); it is handled as in
 * the main build.
 */
class WXEntryActivity : com.soldatra.android.wxapi.WXEntryActivity()
