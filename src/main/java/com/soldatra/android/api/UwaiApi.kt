/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit service. Each method only
 * describes a request: its verb, path, query values and multipart parts. The Retrofit instance
 * built from this interface turns each call into an RxJava Observable that performs the request
 * when subscribed. Paths begin with a slash, so they resolve from the root of the base URL's host,
 * while getQrDetail takes a complete URL through @Url. Several paths are shared by more than one
 * method, which send different parts or query values or read the same response into different
 * model types.
 */
package com.soldatra.android.api

import com.soldatra.android.model.Favorite
import com.soldatra.android.model.FavoriteCreated
import com.soldatra.android.model.FavoritePager
import com.soldatra.android.model.InfoPageDetails
import com.soldatra.android.model.MeReviewPager
import com.soldatra.android.model.MenuGroupList
import com.soldatra.android.model.OrderPager
import com.soldatra.android.model.PasswordUpdate
import com.soldatra.android.model.QrDetail
import com.soldatra.android.model.Review
import com.soldatra.android.model.ReviewPager
import com.soldatra.android.model.Site
import com.soldatra.android.model.SitePager
import com.soldatra.android.model.User
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface UwaiApi {

	/**
	 * Authentication
	 */

	@Multipart
	@POST("/api/token_auth/")
	fun login(
			@Part("username") username: String,
			@Part("password") password: String
	): Observable<String>

	@Multipart
	@POST("/api/consumer/social_login/weixin/")
	fun loginWeixin(@Part("access_token_json") access_token: String): Observable<String>

	/**
	 * profilePicture is a prebuilt part that carries its own name and content, so its annotation
	 * has no name, and passing null leaves it out of the body.
	 */
	@Multipart
	@POST("/api/consumer/users/signup/")
	fun signUp(
			@Part("email") email: String,
			@Part("password") password: String,
			@Part("display_name") display_name: String,
			@Part("phone") phone: String,
			@Part("device_country") deviceCountry: String,
			@Part("device_language") deviceLanguage: String,
			@Part profilePicture: MultipartBody.Part?
	): Observable<String>

	/**
	 * Same PUT endpoint as updateDisplayName; this variant sends only the picture part and reads
	 * back the updated User.
	 */
	@Multipart
	@PUT("/api/consumer/users/")
	fun updateUser(
			@Part profilePicture: MultipartBody.Part?
	): Observable<User>

	/**
	 * Sends only the display_name field, to the same endpoint as updateUser.
	 */
	@Multipart
	@PUT("/api/consumer/users/")
	fun updateDisplayName(
			@Part("display_name") displayName: String
	): Observable<User>

	@GET("/api/consumer/users/")
	fun getUser(): Observable<User>

	@Multipart
	@POST("/api/core/users/reset_password/request/")
	fun requestPasswordReset(@Part("email") emailAddress: String): Observable<String>

	/**
	 * userId fills the {userId} segment of the path, while the new password travels in the
	 * multipart body.
	 */
	@Multipart
	@POST("/api/core/users/{userId}/change_password/")
	fun changePassword(@Path("userId") userId: String, @Part("password") newPassword: String): Observable<PasswordUpdate>


	/**
	 * Sites
	 */
	@GET("/api/v2/consumer/sites/")
	fun getSites(@QueryMap nameValuePairs: Map<String, String>, @Query("profilever") profilever: String): Observable<SitePager>

	/**
	 * The getMenuGroups and getProducts overloads below share one path each and differ only in
	 * whether productlist_id is added to the query string.
	 */
	@GET("/api/v2/consumer/sites/{siteHash}/")
	fun getSite(@Path("siteHash") siteHash: String, @Query("lang") lang: String, @Query("profilever") profilever: String): Observable<Site>

	// Requires a productlistId
	@GET("/api/v2/consumer/sites/{siteHash}/menus/")
	fun getMenuGroups(@Path("siteHash") siteHash: String, @Query("productlist_id") productlistId: Int, @Query("lang") lang: String): Observable<MenuGroupList>

	// Does not require a productlistId
	@GET("/api/v2/consumer/sites/{siteHash}/menus/")
	fun getMenuGroups(@Path("siteHash") siteHash: String, @Query("lang") lang: String): Observable<MenuGroupList>


	@GET("/api/consumer/users/recent_visits/")
	fun getRecentVisits(): Observable<SitePager>


	/**
	 * Favorites
	 */
	@GET("/api/consumer/users/favorites/")
	fun getFavorites(): Observable<FavoritePager>

	/**
	 * Reads the same favorites endpoint as getFavorites but parses the response as a SitePager
	 * instead of a FavoritePager.
	 */
	@GET("/api/consumer/users/favorites/")
	fun getFavoriteSites(): Observable<SitePager>

	/**
	 * removeFavorite, getFavorite and addFavorite all address one favorite by its site hash and
	 * differ only in HTTP verb and response type.
	 */
	@DELETE("/api/consumer/users/favorites/{siteHash}/")
	fun removeFavorite(@Path("siteHash") siteHash: String): Observable<String>

	@GET("/api/consumer/users/favorites/{siteHash}/")
	fun getFavorite(@Path("siteHash") siteHash: String): Observable<Favorite>

	@POST("/api/consumer/users/favorites/{siteHash}/")
	fun addFavorite(@Path("siteHash") siteHash: String): Observable<FavoriteCreated>


	/**
	 * Reviews
	 */
	@GET("/api/consumer/users/reviews/")
	fun getMeReviews(): Observable<MeReviewPager>

	@GET("/api/core/sites/{siteHash}/reviews/")
	fun getReviews(@Path("siteHash") siteHash: String): Observable<ReviewPager>

	/**
	 * The path names the site being reviewed, while comment and rating go as multipart fields.
	 */
	@Multipart
	@POST("/api/core/sites/{siteHash}/reviews/")
	fun createReview(@Path("siteHash") siteHash: String, @Part("comment") comment: String, @Part("rating") rating: Int): Observable<Review>

	/**
	 * Reviews are addressed here by numeric id, not by site hash; the response is read as Any
	 * because no model is bound to it.
	 */
	@DELETE("/api/core/reviews/{id}/")
	fun deleteReview(@Path("id") id: Int): Observable<Any>

	/**
	 * Uses the same id-based path as deleteReview, with PUT, and sends the replacement comment and
	 * rating.
	 */
	@Multipart
	@PUT("/api/core/reviews/{id}/")
	fun updateReview(@Path("id") id: Int, @Part("comment") comment: String, @Part("rating") rating: Int): Observable<Review>


	/**
	 * Products
	 */
	// Requires a productlistId
	@GET("/api/v2/consumer/sites/{siteHash}/products/")
	fun getProducts(@Path("siteHash") siteHash: String, @Query("productlist_id") productlistId: Int, @Query("lang") lang: String): Observable<MenuGroupList>

	// Does not require a productlistId
	@GET("/api/v2/consumer/sites/{siteHash}/products/")
	fun getProducts(@Path("siteHash") siteHash: String, @Query("lang") lang: String): Observable<MenuGroupList>


	/**
	 * Orders
	 */
	@GET("/api/consumer/orders/")
	fun getOrders(): Observable<OrderPager>

	/**
	 * All orders go in one multipart field as a JSON array that the caller has already serialised.
	 */
	@Multipart
	@POST("/api/v2/consumer/sites/{siteHash}/orders/")
	fun createOrder(@Path("siteHash") siteHash: String, @Part("orders") jsonOrdersArray: String): Observable<String>


	/**
	 * QRCode
	 */

	@GET
	fun getQrDetail(@Url content: String): Observable<QrDetail>

	/**
	 * Reference Data
	 */

	@GET("/api/core/exchange_rate/AUD/")
	fun getExchangeRate(): Observable<String>

	/**
	 * Fetches a global store flag as a raw string, leaving its interpretation to the caller.
	 */
	@GET("/api/core/globalstore/mobile-instabug-enabled/")
	fun getInstabugEnabled(): Observable<String>


	/**
	 * InfoPages
	 */

	@GET("/api/v2/consumer/sites/{siteHash}/infopages/{infoPageId}/")
	fun getInfoPage(@Path("siteHash") siteHash: String, @Path("infoPageId") infoPageId: Int, @Query("lang") lang: String): Observable<InfoPageDetails>
}
