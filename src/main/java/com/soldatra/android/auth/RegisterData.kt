/*
 * Carries the values for registering a user; only phone is reassignable, and the image is
 * optional.
 */
package com.soldatra.android.auth

import com.soldatra.android.common.Optional

data class RegisterData(
        val displayName: String,
        val email: String,
        val password: String,
        var phone: String,
        val imageData: Optional<ByteArray>
)
