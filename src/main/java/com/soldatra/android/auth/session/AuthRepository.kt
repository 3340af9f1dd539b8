/*
 * Keeps the signed-in user's session and an in-memory order basket, and calls the server for
 * log-in, sign-up, reviews and orders. Session fields are read from and written straight to the
 * KeyValueStore, so every read returns what was last stored. Login, WeChat login and register save
 * the returned token and user id as side effects of their Observables, and these run only once a
 * caller subscribes. The basket lives in the orderItems relay: addItem, removeItem and
 * removeZeroCountItems each copy the current list, change the copy and publish it, and
 * orderItemCount follows every change.
 */
package com.soldatra.android.auth.session

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.jakewharton.rxrelay2.BehaviorRelay
import com.orhanobut.logger.Logger
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.Optional
import com.soldatra.android.common.logMessage
import com.soldatra.android.common.toJsonList
import com.soldatra.android.injection.module.DataLoadState
import com.soldatra.android.model.Favorite
import com.soldatra.android.model.ImageSet
import com.soldatra.android.model.Order
import com.soldatra.android.model.OrderItem
import com.soldatra.android.model.Review
import com.soldatra.android.view.activity.LoginOptionActivity
import io.reactivex.Observable
import java.util.Locale
import kotlin.math.max
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit

class AuthRepository(
  private val store: KeyValueStore,
  private val retrofit: Retrofit
) : Loggable {

  /**
   * The last authentication token provided by the server.
   */
  var token: String? = null
    get() = store.getString(KEY_TOKEN)
    set(value) {
      // The backing field is set here but the getter never reads it, so every read goes to the
      // store.
      field = value
      store.setString(KEY_TOKEN, value)
    }

  var userId: String? = null
    get() = store.getString(KEY_USER_ID)
    set(value) {
      field = value
      store.setString(KEY_USER_ID, value)
    }

  /**
   * The current user's display name
   */
  var displayName: String? = null
    get() = store.getString(KEY_DISPLAY_NAME)
    set(value) {
      field = value
      store.setString(KEY_DISPLAY_NAME, value)
    }

  /**
   * The current user's email
   */
  var email: String? = null
    get() = store.getString(KEY_EMAIL)
    set(value) {
      field = value
      store.setString(KEY_EMAIL, value)
    }

  /**
   * getImageSet returns a non-null ImageSet, so reads never give null even though the type is
   * nullable; the set built here is passed to it as its default.
   */
  var avatar: ImageSet? = null
    get() = store.getImageSet(KEY_AVATAR, ImageSet("thumbnail", "hd", "normal"))
    set(value) {
      field = value
      store.setImageSet(KEY_AVATAR, value)
    }

  /**
   * Reads false when nothing has been stored. clearSession leaves this flag untouched, and the
   * count fields too.
   */
  var wechatLogin: Boolean = false
    get() = store.getBoolean(KEY_WECHAT_LOGIN, false)
    set(value) {
      field = value
      store.setBoolean(KEY_WECHAT_LOGIN, value)
    }

  /**
   * Wechat login access token.
   */
  var wechatAccessToken: String? = null
    get() = store.getString(KEY_WECHAT_ACCESS_TOKEN)
    set(value) {
      field = value
      store.setString(KEY_WECHAT_ACCESS_TOKEN, value)
    }

  /**
   * Wechat login refresh token.
   */
  var wechatRefreshToken: String? = null
    get() = store.getString(KEY_WECHAT_REFRESH_TOKEN)
    set(value) {
      field = value
      store.setString(KEY_WECHAT_REFRESH_TOKEN, value)
    }

  /**
   * Wechat login openId.
   */
  var wechatOpenId: String? = null
    get() = store.getString(KEY_WECHAT_OPEN_ID)
    set(value) {
      field = value
      store.setString(KEY_WECHAT_OPEN_ID, value)
    }

  var countVisits: String? = null
    get() = store.getString(KEY_COUNT_VISITS)
    set(value) {
      field = value
      store.setString(KEY_COUNT_VISITS, value)
    }

  var countOrders: String? = null
    get() = store.getString(KEY_COUNT_ORDERS)
    set(value) {
      field = value
      store.setString(KEY_COUNT_ORDERS, value)
    }

  var countReviews: String? = null
    get() = store.getString(KEY_COUNT_REVIEWS)
    set(value) {
      field = value
      store.setString(KEY_COUNT_REVIEWS, value)
    }

  var countFavorites: String? = null
    get() = store.getString(KEY_COUNT_FAVORITES)
    set(value) {
      field = value
      store.setString(KEY_COUNT_FAVORITES, value)
    }

  private val service = retrofit.create(UwaiApi::class.java)

  /**
   * Starts as an empty list, so the value!! calls in the basket methods never meet null.
   */
  val orderItems = BehaviorRelay.createDefault(listOf<OrderItem>())

  /**
   * The user's favorite sites. SitePresenter.clearFavorites empties it.
   */
  val favorites = BehaviorRelay.createDefault(listOf<Favorite>())

  /**
   * This is the total quantity, not the number of lines: items with counts 2 and 3 give 5.
   */
  val orderItemCount: Observable<Int> = orderItems
    .map { it.sumBy { it.count } }

  fun removeZeroCountItems() {
    // Collects every line whose count has reached 0, such as those removeItem leaves behind;
    // removeAll then drops them and keeps the rest in order.
    val collection = orderItems.value!!.toMutableList()
      .let { it -> it.filter { it.count == 0 } }
    val orderList = orderItems.value!!.toMutableList()
    orderList.removeAll(collection)
    logMessage("orderItems = $orderList")
    orderItems.accept(orderList)
  }

  fun addItem(orderItem: OrderItem) {
    val orderList = orderItems.value!!.toMutableList()
    // Finds the last line with the same id; when there is none, index is -1 and item is null.
    val (index, item) = orderList.withIndex()
      .lastOrNull { it.value.id == orderItem.id }
      .let { indexedValue ->
        (indexedValue?.index ?: -1) to indexedValue?.value
      }
    // A new id is appended with whatever count it carries. An existing line gains exactly 1 and
    // the passed item's own count is ignored, so adding id 7 to a line with count 2 gives 3.
    if (index == -1 && item == null) {
      orderList.add(orderItem)
    } else {
      item?.let {
        val updatedItem = item.copy(count = item.count + 1)
        orderList[index] = updatedItem
      }
    }
    logMessage("orderItems = $orderList")
    orderItems.accept(orderList)
  }

  fun removeItem(orderItem: OrderItem) {
    val orderList = orderItems.value!!.toMutableList()
    val (index, item) = orderList.withIndex()
      .lastOrNull { it.value.id == orderItem.id }
      .let { indexedValue ->
        (indexedValue?.index ?: -1) to indexedValue?.value
      }
    // An unknown id changes nothing, but the unchanged list is still published.
    if (index == -1 && item == null) {

    } else {
      item?.let {
        // The count is clamped at 0, so a line with count 1 becomes 0 and stays in the list until
        // removeZeroCountItems drops it.
        val updatedItem = item.copy(count = max(item.count - 1, 0))
        orderList[index] = updatedItem
      }
    }
    logMessage("orderItems = $orderList")
    orderItems.accept(orderList)
  }

  fun startLogin(
    callback: LoginCallback,
    fromActivity: AppCompatActivity,
    config: LoginConfig = LoginConfig()
  ) {
    // The result returns to fromActivity, whose onActivityResult must hand it to the callback. The
    // callback reacts only to request code 0x03E9 and a matching callbackUUID.
    val loginIntent = Intent(fromActivity, LoginOptionActivity::class.java)
    loginIntent.putExtra("callbackUUID", callback.getRequestId())
    loginIntent.putExtra("loginConfig", config)
    fromActivity.startActivityForResult(loginIntent, 0x03E9)
    fromActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
  }

  /**
   * A null, empty or whitespace-only token all count as signed out.
   */
  fun hasToken() = !token.isNullOrBlank()

  fun hasWechatToken() = !wechatAccessToken.isNullOrBlank()

  /**
   * Clears identity and both kinds of token, but not wechatLogin or the count fields.
   */
  fun clearSession() {
    token = null
    wechatAccessToken = null
    wechatRefreshToken = null
    wechatOpenId = null
    userId = null
    displayName = null
    email = null
    avatar = null
  }

  fun wechatLogin(atJson: String): Observable<JSONObject> {
    // The three WeChat values are stored before the request is made. A missing key makes getString
    // throw here, before any Observable is returned.
    val jsonAtJson = JSONObject(atJson)
    wechatAccessToken = jsonAtJson.getString("access_token")
    wechatRefreshToken = jsonAtJson.getString("refresh_token")
    wechatOpenId = jsonAtJson.getString("openid")
    return service
      .loginWeixin(atJson)
      .map { JSONObject(it) }
      .doOnNext {
        val login = it.getString("key")
        val userId = it.getString("user_id")
        // The server's key becomes the session token. A blank key leaves the stored token and user
        // id as they were; the local userId shadows the property, hence this.userId.
        if (login.isNotBlank()) {
          token = login
          this.userId = userId
        }
      }
  }

  fun login(username: String, password: String): Observable<JSONObject> {
    return service
      .login(username, password)
      .map { JSONObject(it) }
      .doOnNext {
        // The locals shadow the properties, hence the this. qualifiers. A missing token or user_id
        // key throws inside the stream and reaches the subscriber as an error.
        val token = it.getString("token")
        val userId = it.getString("user_id")
        if (token.isNotBlank()) {
          this.token = token
          this.userId = userId
        }
      }
  }

  fun resetPassword(email: String): Observable<String> {
    return service.requestPasswordReset(email)
  }

  fun register(
    email: String,
    password: String,
    displayName: String,
    phone: String,
    data: Optional<ByteArray>
  ): Observable<String> {

    // The avatar part is built only when image bytes were passed; otherwise null goes to signUp.
    val avatarPart = if (!data.isNull) {
      Logger.d("data = ${data.value?.size}")
      createImagePart("avatar", "avatar.jpg", data.value!!, "image/jpeg")
    } else {
      null
    }

    val language = Locale.getDefault().displayLanguage
    val country = Locale.getDefault().country
    // Only an English display language maps to en, and every other language, French included,
    // sends zh. The country code can be empty if the locale has none.
    val lang = if (language == "English") "en" else "zh"
    return service
      .signUp(email, password, displayName, phone, country, lang, avatarPart)
      .map { JSONObject(it) }
      // As log-in does, the new session keeps the user id with the token.
      .doOnNext { if (it.getString("token").isNotBlank()) userId = it.getString("user_id") }
      .map { it.getString("token") }
      .doOnNext {
        if (it.isNotBlank()) {
          token = it
        }
      }
  }

  /**
   * Post a user review for a site.
   */
  fun postReview(siteHash: String, comment: String, rating: Int): Observable<Review> {
    return service.createReview(siteHash, comment, rating)
  }

  /**
   * Post a user review.
   */
  fun postReviewById(reviewId: Int, comment: String, rating: Int): Observable<Review> {
    return service.updateReview(reviewId, comment, rating)
  }

  /**
   * Delete a user review.
   */
  fun deleteItem(reviewId: Int) = service.deleteReview(reviewId)

  fun confirmOrder(siteHash: String, orderItems: List<OrderItem>): Observable<JSONObject> {
    // Turns each basket line into an Order and sends them all as one JSON list. The list is passed
    // in by the caller rather than read from orderItems.
    val orders = orderItems.map { it.order() }
    val orderJson = orders.toJsonList(Order::class.java)
    return service
      .createOrder(siteHash, orderJson)
      .map { JSONObject(it) }
  }

  fun createImagePart(
    pathName: String,
    filename: String,
    data: ByteArray,
    mimeType: String
  ): MultipartBody.Part {
    // pathName becomes the form field name and filename the part's file name.
    val requestBody = RequestBody.create(MediaType.parse(mimeType), data)
    return MultipartBody.Part.createFormData(pathName, filename, requestBody)
  }

  fun <T> toDataLoadState(e: Throwable): DataLoadState<T> {
    return when (e) {
      is HttpException -> {
        // An HTTP error whose body is JSON gets that JSON attached. A missing body gives a null
        // content type, whose string "null" does not contain json, so it falls to the plain error.
        val errorBody = e.response()!!
          .errorBody()
        val contentType = errorBody
          ?.contentType()
        if (contentType.toString()
            .contains("json")
        ) {
          // string() consumes the body, so it can be read only once.
          val body = errorBody
            ?.string()
          val errorJson = JSONObject(body)
          DataLoadState.error(e, errorJson)
        } else {
          DataLoadState.error(e)
        }
      }
      else -> DataLoadState.error(e as Exception)
    }
  }

  /**
   * These are the storage keys; renaming one leaves values saved under the old key unread.
   */
  companion object {

    private const val KEY_TOKEN = "token"

    private const val KEY_USER_ID = "user_id"

    private const val KEY_DISPLAY_NAME = "display_name"

    private const val KEY_EMAIL = "email"

    private const val KEY_AVATAR = "avatar"

    private const val KEY_WECHAT_LOGIN = "wechat_login"

    private const val KEY_WECHAT_ACCESS_TOKEN = "wechat_access_token"

    private const val KEY_WECHAT_REFRESH_TOKEN = "wechat_refresh_token"

    private const val KEY_WECHAT_OPEN_ID = "wechat_openid"

    private const val KEY_COUNT_VISITS = "count_visits"

    private const val KEY_COUNT_ORDERS = "count_orders"

    private const val KEY_COUNT_REVIEWS = "count_reviews"

    private const val KEY_COUNT_FAVORITES = "count_favorites"
  }
}
