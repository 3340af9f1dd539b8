/*
 * Holds an access token, a refresh token, a Long expiry value and three identifier strings, and
 * every field is non-null.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class WeChatLoginResp (
        val access_token: String,
        val expires_in: Long,
        val refresh_token: String,
        val openid: String,
        val scope: String,

        val unionid: String
) : JsonModel, PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(WeChatLoginResp::class.java)
    }
}
