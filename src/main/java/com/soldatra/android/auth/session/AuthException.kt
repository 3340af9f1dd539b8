/*
 * Exception that carries a reason string and passes it on as its message.
 */
package com.soldatra.android.auth.session

class AuthException(private val reason: String) : Exception(reason)
