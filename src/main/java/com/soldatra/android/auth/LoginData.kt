/*
 * Holds one email and password pair, compared and hashed by value.
 */
package com.soldatra.android.auth

data class LoginData(val email: String, val password: String)
