package com.soldatra.android.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Absolute URLs here override the base URL, so these calls reach the WeChat host directly.
 */
interface WeChatApi {

	// NOTE: This request uses the full endpoint address instead of a path relative to the base URL
	@POST("https://api.weixin.qq.com/sns/oauth2/access_token")
	fun getAccessToken(
		@Query("appid") appId: String,
		@Query("secret") secret: String,
		@Query("code") code: String,
		@Query("grant_type") grantType: String = "authorization_code"
	): Observable<String>

	@GET("https://api.weixin.qq.com/sns/userinfo")
	fun getUserInfo(
		@Query("access_token") accessToken: String,
		@Query("openid") openId: String
	): Observable<String>

	/**
	 * Unlike getAccessToken, the grant type has no default here and must be supplied by the
	 * caller.
	 */
	@GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
	fun refreshToken(
		@Query("appid") appId: String,
		@Query("grant_type") grantType: String,
		@Query("refresh_token") refreshToken: String
	): Observable<String>
}
