/*
 * Contract between the login screen and its presenter. The screen writes into the email and
 * password relays and calls the click methods. It observes the navigation streams and the loading,
 * message and success relays.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

interface LoginView : DisposableHolder {
  val openForgotPW: Observable<Unit>
  val dismissPage: Observable<Unit>

  val emailRelay: BehaviorRelay<String>
  val passwordRelay: BehaviorRelay<String>

  val isLoading: PublishRelay<Boolean>
  val showMessage: PublishRelay<String>
  val loginSuccess: PublishRelay<Unit>

  fun onSubmitClick()
  fun onForgotPasswordClick()
  fun onBackClick()
}
