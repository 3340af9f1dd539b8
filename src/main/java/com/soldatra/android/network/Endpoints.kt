/*
 * Server addresses, some fixed and some read at run time.
 */
package com.soldatra.android.network

/**
 * Where the app's servers are. The API's base URL is one setting, the system property
 * "soldatra.api.url"; its default is the API stand-in on this machine's loopback.
 */
object Endpoints {

  /**
   * The property is read on every access, so a change to it shows up on the next read.
   */
  val platformUrl: String
    get() = System.getProperty("soldatra.api.url", "http://127.0.0.1:8765/")

  /**
   * Trailing slashes are trimmed first, so a base with or without a final slash gives exactly one
   * slash before track.
   */
  val trackUrl: String
    get() = platformUrl.trimEnd('/') + "/track/"

  const val appUrl = "https://app.example"

  const val editorialUrl = "https://app.example/picks"
}
