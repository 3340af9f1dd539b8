package com.soldatra.android.common

/**
 * Gives its implementers logMessage and logError. Has no members, so implementing it adds no obligations.
 */
interface Loggable
