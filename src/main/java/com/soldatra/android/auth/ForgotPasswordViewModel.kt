package com.soldatra.android.auth

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.emitUntilTrigger
import com.soldatra.android.common.isValidEmail
import com.soldatra.android.common.onNext
import com.soldatra.android.common.logMessage
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.injection.module.DataLoadState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ForgotPasswordViewModel(val context: Context, userManager: AuthRepository)
    : RxBaseViewModel(), ForgotPasswordInputs, Loggable {

    /**
     * Not read anywhere in this class. onBackClick() emits on dismissSubject instead.
     */
    private val retrySubject: PublishSubject<Unit> = PublishSubject.create()
    private val retryObservable: Observable<Unit> = retrySubject
    private val dismissSubject: PublishSubject<Unit> = PublishSubject.create()
    private val dismissEvents: Observable<Unit> = dismissSubject

    override val email: BehaviorRelay<String> = BehaviorRelay.createDefault("")

    private val submitRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()

    // true while a request is in progress, false once it has finished or was rejected
    override val isLoading: PublishRelay<Boolean> = PublishRelay.create()

    override val showMessage: PublishRelay<String> = PublishRelay.create()

    override val forgotPWSuccess: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Exposes dismissSubject, so this emits once for each onBackClick() call.
     */
    override val dismissPage: Observable<Unit> get() = dismissEvents

    init {

        // isLoading goes true before validation runs, so every submission is answered by a
        // later false.
        email
                .emitUntilTrigger(submitRelay)
                .doOnNext { isLoading.accept(true) }
                .flatMap {
                    // A rejected address yields an empty Observable. No request is made, and the
                    // error and false are emitted here instead of downstream.
                    when {
                        it.isBlank() -> {
                            // Fills the field name into the localized template, e.g. the
                            // blank-field message naming the email field.
                            val err = String.format(
                                    context.getString(R.string.blank_field), context.getString(R.string.form_email))
                            showMessage.accept(err)
                            isLoading.accept(false)
                            Observable.empty<String>()
                        }
                        !it.isValidEmail() -> {
                            val err = String.format(
                                    context.getString(R.string.invalid_format_field), context.getString(R.string.form_email))
                            showMessage.accept(err)
                            isLoading.accept(false)
                            Observable.empty<String>()
                        }
                        else -> Observable.just(it)
                    }
                }
                .switchMap { email ->
                    userManager
                            .resetPassword(email)
                            .map { DataLoadState.loaded(it) }
                            .onErrorReturn { userManager.toDataLoadState(it) }
                            .runNewThreadToUi()
                }
                .doOnNext { if (it.state == "DataLoadState.State.error") showMessage.accept(context.getString(R.string.generic_service_error)) }
                .doOnNext { isLoading.accept(false) }
                .subscribe {
                    // forgotPWSuccess fires only for the loaded state. Any other state leaves the
                    // screen on the form.
                    if (it.state == "DataLoadState.State.loaded") {
                        logMessage("result = ${it.data}")
                        forgotPWSuccess.emitUnit()
                    }
                }
                .addTo(disposables)
    }

    /**
     * Only this relay drives the request pipeline in init.
     */
    override fun onSubmitClick() = submitRelay.accept(Unit)

    /**
     * Emits on dismissPage only. The request pipeline in init listens to submitRelay, not this
     * subject.
     */
    override fun onBackClick() = dismissSubject.onNext()

}
