/*
 * Declares the bindings of a password-reset form: email text and two click methods go in, and
 * loading, message, success and dismiss signals come out.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

interface ForgotPasswordInputs : DisposableHolder {
    val email: BehaviorRelay<String>

    val dismissPage: Observable<Unit>

    val isLoading: PublishRelay<Boolean>

    val showMessage: PublishRelay<String>

    val forgotPWSuccess: PublishRelay<Unit>

    fun onSubmitClick()

    fun onBackClick()
}
