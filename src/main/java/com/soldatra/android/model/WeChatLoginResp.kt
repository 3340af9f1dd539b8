package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.b_2

data class WeChatLoginResp (
        val access_token: String,
        val expires_in: Long,
        val refresh_token: String,
        val openid: String,
        val scope: String,

        val unionid: String
) : JsonModel, b_2 {
    companion object {
        @JvmField val CREATOR = b_2.a_2(WeChatLoginResp::class.java)
    }
}
