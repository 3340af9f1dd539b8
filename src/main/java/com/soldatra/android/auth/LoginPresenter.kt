package com.soldatra.android.auth

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.auth.session.AuthException
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.Marker2
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.triggerAction
import com.soldatra.android.common.isValidEmail
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.injection.module.DataLoadState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class LoginPresenter(val context: Context, val userManager: AuthRepository) : LoginView, Marker2, RxBaseViewModel() {
  private val submitSubject = PublishSubject.create<Unit>()
  private val submitStream: Observable<Unit> = submitSubject

  override val dismissStream: Observable<Unit>
  private val dismissSubject = PublishSubject.create<Unit>()

  override val retryStream: Observable<Unit>
  private val retrySubject = PublishSubject.create<Unit>()

  override val emailRelay = BehaviorRelay.createDefault("")
  override val passwordRelay = BehaviorRelay.createDefault("")
  private val submitRelay = PublishRelay.create<Unit>()

  override val loadingRelay = PublishRelay.create<Boolean>()
  override val errorRelay = PublishRelay.create<String>()
  override val navigateRelay = PublishRelay.create<Unit>()

  init {
    dismissStream = dismissSubject
    retryStream = retrySubject

    // Both relays start at "", so combineLatest already has a pair before the user types.
    val loginDisposable = Observable.combineLatest(emailRelay, passwordRelay, BiFunction<String, String, LoginData>(::LoginData))
      .triggerAction(submitRelay)
      .doOnNext { loadingRelay.accept(true) }
      .flatMap { (email, password) ->
        when {
          // Checks run in this order and the first failure wins, so only one error is shown per
          // submit.
          email.isBlank()                                  -> {
            errorRelay.accept(String.format(
              context.getString(R.string.blank_field),
              context.getString(R.string.form_email)
            ))
            // Observable.empty emits nothing downstream, so the later loading reset never runs for
            // this branch. Each failing branch must clear loading itself.
            loadingRelay.accept(false)
            Observable.empty()
          }
          !email.isValidEmail()                            -> {
            errorRelay.accept(String.format(
              context.getString(R.string.invalid_format_field),
              context.getString(R.string.form_email)
            ))
            loadingRelay.accept(false)
            Observable.empty()
          }
          password.isBlank()                               -> {
            errorRelay.accept(String.format(
              context.getString(R.string.blank_field),
              context.getString(R.string.form_password)
            ))
            loadingRelay.accept(false)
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
              // A blank token counts as failure. A missing "token" key makes getString throw,
              // which onErrorReturn turns into a state.
              DataLoadState.error(AuthException("missingToken"))
            } else {
              DataLoadState.loaded(loginObj)
            }
          }
          .onErrorReturn { userManager.toDataLoadState<JSONObject>(it) }
          .runNewThreadToUi()
      }
      .doOnNext {
        if (it.state == "DataLoadState.State.error") {
          // A JSONObject meta shows the first non_field_errors entry. With no such array the
          // generic message is used. An empty array gives "" from optString.
          val meta = it.meta
          when (meta) {
            is JSONObject -> errorRelay.accept(
              meta.optJSONArray("non_field_errors")
                ?.optString(0) ?: context.getString(R.string.generic_service_error)
            )
            else          -> errorRelay.accept(context.getString(R.string.generic_service_error))
          }
        }
      }
      .doOnNext { loadingRelay.accept(false) }
      .subscribe {
        // Navigation happens only for the loaded state, after loading is cleared.
        if (it.state == "DataLoadState.State.loaded") {
          navigateRelay.emitUnit()
        }
      }

    // Tied to disposables, so the whole chain ends when they are disposed.
    loginDisposable.addTo(disposables)
  }

  override fun submit() {
    submitRelay.accept(Unit)
  }

  override fun dismiss() {
    dismissSubject.emitUnit()
  }

  override fun retry() {
    retrySubject.emitUnit()
  }
}
