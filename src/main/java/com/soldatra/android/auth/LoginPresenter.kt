/*
 * Runs the login form. The email and password relays are combined into LoginData, and each submit
 * click lets the latest pair through via emitUntilTrigger. The pair is then checked locally and
 * sent to AuthRepository.login, and the result becomes loading, message and success signals. A
 * failed check shows a message, clears loading and drops that attempt. A valid pair goes through
 * switchMap, so a newer submit replaces a request still in flight. The forgot-password and back
 * clicks only forward Unit to their streams.
 */
package com.soldatra.android.auth

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.auth.session.AuthException
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.emitUntilTrigger
import com.soldatra.android.common.isValidEmail
import com.soldatra.android.common.onNext
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.injection.module.DataLoadState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class LoginPresenter(val context: Context, val userManager: AuthRepository) : LoginView, Loggable, RxBaseViewModel() {
  private val submitSubject = PublishSubject.create<Unit>()
  private val submitStream: Observable<Unit> = submitSubject

  override val openForgotPW: Observable<Unit>
  private val forgotPasswordSubject = PublishSubject.create<Unit>()

  override val dismissPage: Observable<Unit>
  private val dismissSubject = PublishSubject.create<Unit>()

  /**
   * Both relays are written by the view and start as "", so combineLatest has a pair from the
   * start and the first submit validates two empty strings.
   */
  override val emailRelay = BehaviorRelay.createDefault("")
  override val passwordRelay = BehaviorRelay.createDefault("")
  private val submitRelay = PublishRelay.create<Unit>()

  /**
   * True when a submitted pair is released. False again after a failed check or once any
   * repository result arrives.
   */
  override val isLoading = PublishRelay.create<Boolean>()
  override val showMessage = PublishRelay.create<String>()
  override val loginSuccess = PublishRelay.create<Unit>()

  init {
    openForgotPW = forgotPasswordSubject
    dismissPage = dismissSubject

    // There is a single subscription for the presenter's life, and it is added to disposables at
    // the end of init.
    val loginDisposable = Observable.combineLatest(emailRelay, passwordRelay, BiFunction<String, String, LoginData>(::LoginData))
      .emitUntilTrigger(submitRelay)
      .doOnNext { isLoading.accept(true) }
      .flatMap { (email, password) ->
        when {
          // Checks run in order: blank email, then email format, then blank password, and only the
          // first failure is shown. For example, an empty email with an empty password reports
          // only the blank email.
          email.isBlank()                                  -> {
            showMessage.accept(String.format(
              context.getString(R.string.blank_field),
              context.getString(R.string.form_email)
            ))
            isLoading.accept(false)
            // An empty inner Observable emits nothing and completes, so the outer chain stays
            // subscribed and the next submit is checked again.
            Observable.empty()
          }
          !email.isValidEmail()                            -> {
            showMessage.accept(String.format(
              context.getString(R.string.invalid_format_field),
              context.getString(R.string.form_email)
            ))
            isLoading.accept(false)
            Observable.empty()
          }
          password.isBlank()                               -> {
            showMessage.accept(String.format(
              context.getString(R.string.blank_field),
              context.getString(R.string.form_password)
            ))
            isLoading.accept(false)
            Observable.empty()
          }
          else                                             ->
            Observable.just(LoginData(email, password))
        }
      }
      .switchMap { (email, password) ->
        userManager.login(email, password)
          .map { loginObj ->
            if (loginObj.getString("token").isBlank()) {
              // A response whose "token" is blank becomes an error state. If the key is missing,
              // getString throws JSONException, and onErrorReturn turns that into a state through
              // toDataLoadState.
              DataLoadState.error(AuthException("missingToken"))
            } else {
              DataLoadState.loaded(loginObj)
            }
          }
          .onErrorReturn { userManager.toDataLoadState<JSONObject>(it) }
          .runNewThreadToUi()
      }
      .doOnNext {
        // For an error state, the message is the first entry of meta's "non_field_errors" array.
        // If meta is not a JSONObject or the array is absent, the generic service error is used.
        if (it.state == "DataLoadState.State.error") {
          val meta = it.meta
          when (meta) {
            is JSONObject -> showMessage.accept(
              meta.optJSONArray("non_field_errors")
                ?.optString(0) ?: context.getString(R.string.generic_service_error)
            )
            else          -> showMessage.accept(context.getString(R.string.generic_service_error))
          }
        }
      }
      .doOnNext { isLoading.accept(false) }
      .subscribe {
        // Loading has already been cleared for every result, so only a loaded state goes on to
        // signal success.
        if (it.state == "DataLoadState.State.loaded") {
          loginSuccess.emitUnit()
        }
      }

    loginDisposable.addTo(disposables)
  }

  override fun onSubmitClick() {
    // Pushing on submitRelay is what releases the current email and password into the chain built
    // in init.
    submitRelay.accept(Unit)
  }

  override fun onForgotPasswordClick() {
    forgotPasswordSubject.onNext()
  }

  override fun onBackClick() {
    dismissSubject.onNext()
  }
}
