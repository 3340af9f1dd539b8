package com.soldatra.android.common

/**
 * Has no members, so implementing it adds no obligations.
 */
interface Marker
